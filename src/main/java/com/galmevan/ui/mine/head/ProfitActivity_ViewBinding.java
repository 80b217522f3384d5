/*
 * Wires ProfitActivity's five view fields to views found by id and clears them again on unbind.
 */
package com.galmevan.ui.mine.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.pullrefresh.TStatusView;

public class ProfitActivity_ViewBinding implements Unbinder {
  private ProfitActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a view missing from the layout or of another type fails during
   * construction, naming the field in the message. Only the activity's own views are bound here;
   * the row views are bound per holder by their own binding.
   */
  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_profit_total, "field 'tv_profit_total'", TextView.class);
    target.profit_recycleview = Utils.findRequiredViewAsType(source, R.id.profit_recycleview, "field 'profit_recycleview'", PullRefreshView.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitActivity target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.tv_profit_total = null;
    target.profit_recycleview = null;
    target.bg_statusview = null;
  }
}
