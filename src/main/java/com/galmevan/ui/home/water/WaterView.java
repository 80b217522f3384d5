package com.galmevan.ui.home.water;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevan.ui.home.bean.TreeBean;
import com.galmevan.ui.profit.PriceShowInterface;

import java.util.List;

/**
 * Shows one round "drop" per collectible reward, labelled with its amount, five to a row with
 * every other drop set half a drop lower. A tapped drop is reported to the listener, which removes
 * it; the others keep their places.
 */
public class WaterView extends ViewGroup {

    private static final int COLUMNS = 5;
    /**
     * Shared by all instances; set by the profit tab before the drops are filled in.
     */
    private static PriceShowInterface listener;

    private final int dropSize;

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each drop is 48dp square in pixels, e.g. 144 px at density 3.
        dropSize = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public static void setListener(PriceShowInterface priceShowInterface) {
        listener = priceShowInterface;
    }

    /**
     * Adds a drop per reward after the existing children; callers clear the view first on reload.
     * A tap calls Receive(amount, reward id, index in the list, drop view).
     */
    public void setWaters(List<TreeBean.Data.RewardRes> waters) {
        if (waters == null) {
            return;
        }
        for (int i = 0; i < waters.size(); i++) {
            TreeBean.Data.RewardRes water = waters.get(i);
            TextView drop = new TextView(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#4FC3F7"));
            drop.setBackground(circle);
            drop.setGravity(Gravity.CENTER);
            drop.setTextColor(Color.WHITE);
            drop.setTextSize(12);
            drop.setText(water.acquirableMoney);
            // The tag is the reward's list index and fixes the drop's cell. Removing a tapped drop
            // therefore leaves the other drops where they are.
            drop.setTag(i);
            // Captured per drop, so each tap reports its own position and not the loop's last
            // value.
            final int index = i;
            drop.setOnClickListener(v -> {
                if (listener != null) {
                    listener.Receive(water.acquirableMoney, water.id, index, v);
                }
            });
            addView(drop);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(dropSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dropSize, MeasureSpec.EXACTLY));
            // Rows come from the highest tag, not the child count, so the height stays right after
            // a drop is removed.
            rows = Math.max(rows, (int) child.getTag() / COLUMNS + 1);
        }
        // Rows are 1.5 drops apart, plus half a drop for the lowered columns. For 2 rows of 48 px:
        // 2*72 + 24 = 168.
        int height = rows == 0 ? 0 : rows * dropSize * 3 / 2 + dropSize / 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Five equal cells across; each drop is centred in its cell.
        int cell = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = (int) child.getTag();
            int column = index % COLUMNS;
            int left = column * cell + (cell - dropSize) / 2;
            // Columns 1 and 3 sit half a drop lower than columns 0, 2 and 4.
            int top = index / COLUMNS * dropSize * 3 / 2 + (column % 2) * dropSize / 2;
            child.layout(left, top, left + dropSize, top + dropSize);
        }
    }
}
