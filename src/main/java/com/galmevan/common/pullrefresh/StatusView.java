package com.galmevan.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading overlay: hidden until showLoading(), which shows a centred spinner and keeps touches
 * from reaching the views below until finish().
 */
public class StatusView extends FrameLayout {
    protected final ProgressBar progressBar;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden from construction, so nothing covers the content until a state is shown.
        setVisibility(GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        // Clickable so the overlay consumes taps and the views below do not react while loading.
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public void finish() {
        // Only hides; a GONE view receives no touches, so the clickable flag no longer matters.
        setVisibility(GONE);
    }
}
