/*
 * Turns list positions into wheel rows. getItem asks the subclass for the text at an index and
 * puts it in a TextView, while getEmptyItem gives a row in the same style with no text, for
 * positions outside the list. Both reuse a passed TextView or build a styled one. Observers are
 * kept in a DataSetObservable for the wheel to register.
 */
package com.galmevan.common.views.wheelview.weight.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that shows each item as a centred TextView; subclasses give the text.
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

    protected Context context;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text of the item at index (0 to getItemsCount() - 1).
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = textView(convertView);
        textView.setText(getItemText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = textView(convertView);
        // Blank padding rows above the first item and below the last keep the same text style as
        // real rows.
        textView.setText("");
        return textView;
    }

    /**
     * A convertView that is not a TextView, null included, is replaced. MyWheelView's rebuild
     * always passes null, so there a new row is made each time.
     */
    private TextView textView(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setSingleLine();
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
