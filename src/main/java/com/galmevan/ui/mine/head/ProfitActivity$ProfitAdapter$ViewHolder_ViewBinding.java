/*
 * Wires the four views of a ProfitAdapter row into its ViewHolder and clears them again on unbind.
 */
package com.galmevan.ui.mine.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class ProfitActivity$ProfitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfitActivity.ProfitAdapter.ViewHolder target;

  /**
   * Each lookup searches the row view by id and casts to the given type; a view that is missing or
   * of another type fails here, with the quoted field name in the message.
   */
  @UiThread
  public ProfitActivity$ProfitAdapter$ViewHolder_ViewBinding(ProfitActivity.ProfitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lin_profit = Utils.findRequiredViewAsType(source, R.id.lin_profit, "field 'lin_profit'", LinearLayout.class);
    target.text_price_name = Utils.findRequiredViewAsType(source, R.id.text_price_name, "field 'text_price_name'", TextView.class);
    target.text_price_time = Utils.findRequiredViewAsType(source, R.id.text_price_time, "field 'text_price_time'", TextView.class);
    target.text_price_money = Utils.findRequiredViewAsType(source, R.id.text_price_money, "field 'text_price_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitActivity.ProfitAdapter.ViewHolder target = this.target;
    // The cleared target marks the binding as used up, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_profit = null;
    target.text_price_name = null;
    target.text_price_time = null;
    target.text_price_money = null;
  }
}
