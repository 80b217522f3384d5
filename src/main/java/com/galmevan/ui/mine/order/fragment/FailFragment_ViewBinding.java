/*
 * Binds FailFragment's order_allrecycleview field to the required view with the same id in the
 * given layout, and clears that field on unbind.
 */
package com.galmevan.ui.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class FailFragment_ViewBinding implements Unbinder {
  private FailFragment target;

  @UiThread
  public FailFragment_ViewBinding(FailFragment target, View source) {
    this.target = target;

    target.order_allrecycleview = Utils.findRequiredViewAsType(source, R.id.order_allrecycleview, "field 'order_allrecycleview'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailFragment target = this.target;
    // The first unbind nulls target, so any later call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_allrecycleview = null;
  }
}
