/*
 * Binds the fragment's pull-refresh list into its order_allrecycleview field from a root view the
 * caller passes in, and sets that field back to null on unbind.
 */
package com.galmevan.ui.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class ShipFragment_ViewBinding implements Unbinder {
  private ShipFragment target;

  @UiThread
  public ShipFragment_ViewBinding(ShipFragment target, View source) {
    this.target = target;

    target.order_allrecycleview = Utils.findRequiredViewAsType(source, R.id.order_allrecycleview, "field 'order_allrecycleview'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipFragment target = this.target;
    // Reading and nulling the stored target first makes a second unbind call throw instead of
    // clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_allrecycleview = null;
  }
}
