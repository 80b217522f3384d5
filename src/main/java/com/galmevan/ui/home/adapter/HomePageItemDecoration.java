package com.galmevan.ui.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the spacing (in px) on every side of each grid item, so neighbours are a full
 * spacing apart.
 */
public class HomePageItemDecoration extends RecyclerView.ItemDecoration {

    private final int half;

    public HomePageItemDecoration(int spacing) {
        // Odd spacing loses a pixel: 5 gives 2 on each side, so neighbours end up 4 apart.
        half = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
