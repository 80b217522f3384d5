package com.galmevan.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * StatusView that can also show an empty-state message; the message state lets touches through,
 * so a list below can still be pulled to refresh.
 */
public class TStatusView extends StatusView {
    private final TextView emptyText;

    public TStatusView(Context context) {
        this(context, null);
    }

    public TStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(0xFF999999);
        addView(emptyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void showLoading() {
        // Hidden so a loading state shows only the spinner, never a stale message.
        emptyText.setVisibility(GONE);
        super.showLoading();
    }

    /**
     * Shows the message, or "暂无数据" when it is empty.
     */
    public void showEmpty(String msg) {
        // Spinner and message are never visible together.
        progressBar.setVisibility(GONE);
        emptyText.setText(msg == null || msg.isEmpty() ? "暂无数据" : msg);
        emptyText.setVisibility(VISIBLE);
        // Undoes the clickable set by showLoading; without it the overlay would keep swallowing
        // touches.
        setClickable(false);
        setVisibility(VISIBLE);
    }
}
