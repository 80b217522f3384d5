/*
 * Binds the fragment's list, title bar and tab views to its fields, and clears them again. The
 * constructor looks up each id in the fragment's root view and fails if one is missing or has
 * another type. unbind nulls the four fields once and throws if called again.
 */
package com.galmevan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class LotsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeat call is detected.
   */
  private LotsFragment target;

  @UiThread
  public LotsFragment_ViewBinding(LotsFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or has the wrong
    // type.
    target.recycleview_lots = Utils.findRequiredViewAsType(source, R.id.recycleview_lots, "field 'recycleview_lots'", PullRefreshView.class);
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview_lots = null;
    target.top_back = null;
    target.top_title = null;
    target.mTabLayout = null;
  }
}
