/*
 * Binds eight views of a ProfitFragment by looking up each id under the given root view, casting
 * it to the field's type and storing it in the matching fragment field. unbind() later sets all
 * eight fields back to null. The constructor must run after the root view has been inflated.
 * unbind() drops its own reference to the fragment first, so it works once, and a second call
 * throws.
 */
package com.galmevan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.ui.home.water.WaterView;

/**
 * 收益
 */

public class ProfitFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(), which makes it the guard against a
   * second unbind.
   */
  private ProfitFragment target;

  @UiThread
  public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class, and it uses the quoted field name in that error message.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.mWaterView = Utils.findRequiredViewAsType(source, R.id.view_water, "field 'mWaterView'", WaterView.class);
    target.image_profit_st = Utils.findRequiredViewAsType(source, R.id.image_profit_st, "field 'image_profit_st'", ImageView.class);
    target.tree= Utils.findRequiredViewAsType(source, R.id.tree, "field 'tree'", ImageView.class);
    target.image_profit_all = Utils.findRequiredViewAsType(source, R.id.image_profit_all, "field 'image_profit_all'", ImageView.class);
    target.btn_price = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'btn_price'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitFragment target = this.target;
    // A binding that was already cleared has a null target here, so a repeated unbind fails loudly
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.mWaterView = null;
    target.image_profit_st = null;
    target.tree = null;
    target.image_profit_all = null;
    target.btn_price = null;
    target.bg_statusview = null;
  }
}
