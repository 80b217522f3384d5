/*
 * Draws a scrolling list of adapter rows around one current index. rebuild lays out seven rows
 * centred on the current item. dispatchDraw shifts them by the pending drag offset and draws two
 * lines around the middle row. onTouchEvent feeds drag distance to scrollBy, which moves the
 * current index one row each time the offset passes half a row. Every index change goes through
 * setCurrentItem, so changed listeners fire on drags, taps and programmatic moves alike, but not
 * on setViewAdapter.
 */
package com.galmevan.common.views.wheelview.weight.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of five visible rows; the item in the middle row, between the two lines, is the
 * current one. Dragging moves the items row by row and settles on release; tapping a row makes it
 * current.
 */
public class MyWheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Row height of 40dp in pixels; at density 2 that is 80px, giving a wheel 400px tall.
     */
    private final int itemHeight;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<MyOnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<MyOnWheelClickedListener> clickingListeners = new ArrayList<>();

    private MyWheelViewAdapter adapter;
    /**
     * Index of the item in the middle row; set to 0 by each new adapter and kept within the list
     * by setCurrentItem and scrollBy.
     */
    private int currentItem;
    /**
     * Drag distance not yet turned into whole rows, kept within half a row.
     */
    private float scrollOffset;
    private float downY;
    private float lastY;
    /**
     * True from the moment a move passes the touch slop until release; it tells a drag from a tap.
     */
    private boolean scrolling;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * Shows the adapter's items with the first one current; no listener is told.
     */
    public void setViewAdapter(MyWheelViewAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item at index current (clamped to the list) and tells the changed listeners.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Example with 4 items: index 7 becomes 3 and -2 becomes 0. Setting the current index
        // again does nothing and tells no one.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Listeners run after the rows are rebuilt, so they already see the new current item.
            for (MyOnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(MyOnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(MyOnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Lays out one row above and below the visible ones, so a drag never shows a gap.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // half is 3 for five visible rows, so the loop adds rows currentItem-3 through
        // currentItem+3, seven in all; positions outside the list become empty rows.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            boolean valid = i >= 0 && i < adapter.getItemsCount();
            addView(valid ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this),
                    new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly five rows whatever the parent allows; width is measured as
        // usual.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Shifting up one row hides the extra top row, so child 3, the current item, starts two
        // rows down at the top of the middle band. With itemHeight 80 that band is y 160 to 240,
        // matching the lines drawn below.
        canvas.translate(0, scrollOffset - itemHeight);
        super.dispatchDraw(canvas);
        canvas.restore();
        int top = itemHeight * (VISIBLE_ITEMS / 2);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed and passes to views underneath.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move becomes a drag only once it has gone farther than the touch slop from the
                // down point; smaller motion still counts as a tap on release.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (MyOnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    scrollBy(event.getY() - lastY);
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any leftover offset is dropped, snapping the current row back into the middle
                // band.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (MyOnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // floor(y / itemHeight) gives the visible row from 0 to 4, and subtracting 2
                    // makes it relative to the middle. Example: y 250 with itemHeight 80 gives row
                    // 3, so the target is currentItem + 1. Taps on blank rows past either end are
                    // ignored.
                    int index = currentItem + (int) Math.floor(event.getY() / itemHeight) - VISIBLE_ITEMS / 2;
                    if (index >= 0 && index < adapter.getItemsCount()) {
                        for (MyOnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                        setCurrentItem(index);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Dragging down (positive dy) brings earlier items to the middle; at either end the wheel
     * moves at most half a row.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        // Example with itemHeight 80: an offset of 100 exceeds 40, so it becomes 20 and the
        // previous item becomes current. A fast drag can cross several rows in one call.
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        // At the first or last item the loops stop, and the offset is held within half a row, here
        // -40 to 40.
        scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
        invalidate();
    }
}
