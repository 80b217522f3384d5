/*
 * Shows the home page icon entries as a non-scrolling grid. setData keeps the last non-null list
 * and rebuilds the grid. recycle picks a column count from the number of entries and installs a
 * new GridLayoutManager and a new DocResAdapter on each call. init must have inflated the layout
 * and bound bannerIconRecycle before setData is called, which every constructor ensures.
 */
package com.galmevan.ui.home.adapter.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevan.R;
import com.galmevan.ui.home.adapter.DocResAdapter;
import com.galmevan.ui.home.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页icon
 */

public class HomeIconsModel extends FrameLayout {

  @BindView(R.id.banner_icon_recycle)
  RecyclerView bannerIconRecycle;

  /**
   * Starts as an empty list, so a first setData(null) still builds an empty grid.
   */
  List<HomeBean.Data.SysDocRes> values = new ArrayList<>();

  public HomeIconsModel(@NonNull Context context) {
    super(context);
    init(context);
  }

  public HomeIconsModel(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HomeIconsModel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * A null argument keeps the previously stored list, and the grid is rebuilt either way.
   */
  public void setData(List<HomeBean.Data.SysDocRes> data) {
    if (data != null) {
      values = data;
    }
    recycle(values);
  }

  /**
   * Column counts: fewer than 5 entries use 4 columns, exactly 5 use 5, 6 to 8 use 4 (7 entries
   * give rows of 4 and 3), and more than 8 use 5. The non-short-circuit & gives the same result as
   * &&, since both sides are plain comparisons. Every layout manager refuses vertical scrolling.
   */
  public void recycle(List<HomeBean.Data.SysDocRes> values) {

    int maxColumns = 5;
    if (values.size() < maxColumns) {
      bannerIconRecycle.setLayoutManager(new GridLayoutManager(getContext(), 4) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
    } else if (values.size() == maxColumns) {
      bannerIconRecycle.setLayoutManager(new GridLayoutManager(getContext(), maxColumns) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
    } else if (values.size() > maxColumns & values.size() <= 8) {
      bannerIconRecycle.setLayoutManager(new GridLayoutManager(getContext(), 4) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
    } else {
      bannerIconRecycle.setLayoutManager(new GridLayoutManager(getContext(), maxColumns) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
    }


    bannerIconRecycle.setAdapter(new DocResAdapter(getContext(), values, "1", "1", "#333333"));
  }

  public void init(Context context) {
    View inflate = View.inflate(context, R.layout.item_icon_home, this);
    ButterKnife.bind(inflate);
    // Gives this grid a RecycledViewPool of its own, created at init.
    bannerIconRecycle.setRecycledViewPool(new RecyclerView.RecycledViewPool());
  }
}
