/*
 * Binds and clears the four views of one trade-record row for the assets list's ViewHolder. The
 * constructor looks each view up under the row's root view, and throws if an id is missing or has
 * the wrong type. unbind clears the target first, so a repeated unbind throws instead of nulling
 * again.
 */
package com.galmevan.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class AssetsActivity$AssetsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssetsActivity.AssetsAdapter.ViewHolder target;

  @UiThread
  public AssetsActivity$AssetsAdapter$ViewHolder_ViewBinding(AssetsActivity.AssetsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textPriceName = Utils.findRequiredViewAsType(source, R.id.text_price_name, "field 'textPriceName'", TextView.class);
    target.textPriceTime = Utils.findRequiredViewAsType(source, R.id.text_price_time, "field 'textPriceTime'", TextView.class);
    target.textPriceMoney = Utils.findRequiredViewAsType(source, R.id.text_price_money, "field 'textPriceMoney'", TextView.class);
    target.lin_profit = Utils.findRequiredViewAsType(source, R.id.lin_profit, "field 'lin_profit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsActivity.AssetsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPriceName = null;
    target.textPriceTime = null;
    target.textPriceMoney = null;
    target.lin_profit = null;
  }
}
