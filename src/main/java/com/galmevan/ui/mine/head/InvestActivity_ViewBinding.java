/*
 * Looks up the title bar, the amount field, the invest button and the status view of
 * InvestActivity and stores them in its fields. unbind() nulls them again and works only once. A
 * missing id or a view of another type makes Utils throw while binding.
 */
package com.galmevan.ui.mine.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;

/**
 * Binds the views of InvestActivity to its fields, and clears them again on unbind.
 */
public class InvestActivity_ViewBinding implements Unbinder {
  private InvestActivity target;

  @UiThread
  public InvestActivity_ViewBinding(InvestActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestActivity_ViewBinding(InvestActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    // The layout id et_invest_money and the field etInvestMoney are spelled differently. The
    // quoted string only names the field in Utils' error message.
    target.etInvestMoney = Utils.findRequiredViewAsType(source, R.id.et_invest_money, "field 'etInvestMoney'", EditText.class);
    target.btnInvest = Utils.findRequiredViewAsType(source, R.id.btn_invest, "field 'btnInvest'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestActivity target = this.target;
    // A second unbind finds this.target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.etInvestMoney = null;
    target.btnInvest = null;
    target.bg_statusview = null;
  }
}
