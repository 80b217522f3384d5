/*
 * Connects CashChooseActivity's eight view fields to the views with matching ids, and unbind()
 * later clears them. The one-argument constructor searches the activity's decor view, while the
 * two-argument one accepts any root view that holds those ids.
 */
package com.galmevan.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.StatusView;

public class CashChooseActivity_ViewBinding implements Unbinder {
  private CashChooseActivity target;

  @UiThread
  public CashChooseActivity_ViewBinding(CashChooseActivity target) {
    // Uses the window's decor view as the search root, so lookups succeed only once the activity's
    // layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashChooseActivity_ViewBinding(CashChooseActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tv_cash_kyprice = Utils.findRequiredViewAsType(source, R.id.tv_cash_kyprice, "field 'tv_cash_kyprice'", EditText.class);
    target.rel_cash_all = Utils.findRequiredViewAsType(source, R.id.rel_cash_all, "field 'rel_cash_all'", RelativeLayout.class);
    target.linPayAlipay = Utils.findRequiredViewAsType(source, R.id.lin_pay_alipay, "field 'linPayAlipay'", RelativeLayout.class);
    target.linPayWeixin = Utils.findRequiredViewAsType(source, R.id.lin_pay_weixin, "field 'linPayWeixin'", RelativeLayout.class);
    target.relPayYhk = Utils.findRequiredViewAsType(source, R.id.rel_pay_yhk, "field 'relPayYhk'", RelativeLayout.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashChooseActivity target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that reads them after
    // this gets null.
    target.top_back = null;
    target.top_title = null;
    target.tv_cash_kyprice = null;
    target.rel_cash_all = null;
    target.linPayAlipay = null;
    target.linPayWeixin = null;
    target.relPayYhk = null;
    target.bg_statusview = null;
  }
}
