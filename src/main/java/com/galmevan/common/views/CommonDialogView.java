/*
 * Builds its whole layout in code in the constructor: a white rounded panel 280 dp wide holding
 * title, message, a hairline and a button row in which the two buttons share the width around a
 * one-pixel divider. The chaining setters only change text and visibility of these fixed views.
 * Both button clicks go to one listener that is set later.
 */
package com.galmevan.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog built in code: optional title, message, and a negative and a positive button (only
 * the positive one with setSingle(true)). Setters chain; it can only be left through a button.
 */
public class CommonDialogView extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;
    private final View buttonDivider;
    /**
     * May stay null, and clicks then do nothing; it is read at click time, so setting it after
     * show still works.
     */
    private OnClickBottomListener onClickBottomListener;

    /**
     * Button callbacks; the dialog does not dismiss itself.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public CommonDialogView(Context context) {
        super(context);
        // Must come before setContentView below, since the window refuses feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Covers both the back key and a touch outside the panel.
        setCancelable(false);
        // Scale for the pixel sizes below: at density 3 the 8 dp corner radius is 24 px and the
        // panel is 840 px wide.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * dp);
        root.setBackground(background);
        titleView = text(context, 17, 0xFF333333, (int) (16 * dp));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Hidden until setTitle gets non-empty text, so a message-only dialog has no gap at the
        // top.
        titleView.setVisibility(View.GONE);
        messageView = text(context, 15, 0xFF666666, (int) (20 * dp));
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 1 is a raw pixel, so the line stays a hairline on every density.
        root.addView(line(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        negativeView = text(context, 16, 0xFF666666, (int) (12 * dp));
        negativeView.setText("取消");
        negativeView.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
        });
        positiveView = text(context, 16, 0xFFFF5000, (int) (12 * dp));
        positiveView.setText("确定");
        positiveView.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
        });
        buttonDivider = line(context);
        // Width 0 with weight 1 on both buttons splits what the divider leaves evenly between
        // them.
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root, new LinearLayout.LayoutParams((int) (280 * dp), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Removes the default window frame so only the rounded panel shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * sp goes to setTextSize, which reads it as scaled pixels; padding is already in pixels,
     * converted by the caller.
     */
    private static TextView text(Context context, int sp, int color, int padding) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static View line(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xFFE5E5E5);
        return view;
    }

    public CommonDialogView setTitle(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty is true only for null and "", so a title of blanks still shows.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialogView setMessage(String message) {
        // The message view is never hidden, even for empty text.
        messageView.setText(message);
        return this;
    }

    public CommonDialogView setPositive(String text) {
        positiveView.setText(text);
        return this;
    }

    public CommonDialogView setNegtive(String text) {
        negativeView.setText(text);
        return this;
    }

    /**
     * True shows only the positive button.
     */
    public CommonDialogView setSingle(boolean single) {
        // GONE rather than INVISIBLE, so the weighted positive button takes the whole row.
        negativeView.setVisibility(single ? View.GONE : View.VISIBLE);
        buttonDivider.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialogView setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }
}
