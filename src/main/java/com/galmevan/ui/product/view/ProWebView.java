package com.galmevan.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the product description inside the scrolling detail page: it takes the full height
 * of its content, so the page scrolls as one.
 */
public class ProWebView extends WebView {

    public ProWebView(Context context) {
        super(context);
    }

    public ProWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets the view grow to its content; the shift keeps the size inside
        // the spec's 30-bit size field.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
