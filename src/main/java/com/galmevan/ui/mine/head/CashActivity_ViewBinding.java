/*
 * Connects each @BindView field of CashActivity to its view by id and sets the fields back to null
 * on unbind. ButterKnife.bind returns this binding, and the activity keeps it in its Unbinder
 * field.
 */
package com.galmevan.ui.mine.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(CashActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name goes into
    // the error ButterKnife raises when it doesn't.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.lin_bank_add = Utils.findRequiredViewAsType(source, R.id.lin_bank_add, "field 'lin_bank_add'", LinearLayout.class);
    target.tv_cash_priceall = Utils.findRequiredViewAsType(source, R.id.tv_cash_priceall, "field 'tv_cash_priceall'", TextView.class);
    target.et_cash_price = Utils.findRequiredViewAsType(source, R.id.et_cash_price, "field 'et_cash_price'", EditText.class);
    target.tv_cash_kyprice = Utils.findRequiredViewAsType(source, R.id.tv_cash_kyprice, "field 'tv_cash_kyprice'", TextView.class);
    target.tv_cash_bank = Utils.findRequiredViewAsType(source, R.id.tv_cash_bank, "field 'tv_cash_bank'", TextView.class);
    target.btn_tx = Utils.findRequiredViewAsType(source, R.id.btn_tx, "field 'btn_tx'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views once the activity is done with them.
    target.top_back = null;
    target.top_title = null;
    target.lin_bank_add = null;
    target.tv_cash_priceall = null;
    target.et_cash_price = null;
    target.tv_cash_kyprice = null;
    target.tv_cash_bank = null;
    target.btn_tx = null;
    target.bg_statusview = null;
  }
}
