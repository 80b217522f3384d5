/*
 * Wires the twelve view fields of CashResultActivity to their layout ids and releases them again
 * in unbind().
 */
package com.galmevan.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class CashResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), so null afterwards marks the binding as spent.
   */
  private CashResultActivity target;

  @UiThread
  public CashResultActivity_ViewBinding(CashResultActivity target) {
    // Searches from the decor view, so the layout must already be inflated into the window for any
    // lookup to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashResultActivity_ViewBinding(CashResultActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of a different type, raises an error whose
    // message uses the field description given here.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tvCrName = Utils.findRequiredViewAsType(source, R.id.tv_cr_name, "field 'tvCrName'", TextView.class);
    target.imageCrIcon = Utils.findRequiredViewAsType(source, R.id.image_cr_icon, "field 'imageCrIcon'", ImageView.class);
    target.tvCrToaalmoney = Utils.findRequiredViewAsType(source, R.id.tv_cr_toaalmoney, "field 'tvCrToaalmoney'", TextView.class);
    target.tvCrType = Utils.findRequiredViewAsType(source, R.id.tv_cr_type, "field 'tvCrType'", TextView.class);
    target.tvCrMoney = Utils.findRequiredViewAsType(source, R.id.tv_cr_money, "field 'tvCrMoney'", TextView.class);
    target.tvCrOnetime = Utils.findRequiredViewAsType(source, R.id.tv_cr_onetime, "field 'tvCrOnetime'", TextView.class);
    target.imageCrYdz = Utils.findRequiredViewAsType(source, R.id.image_cr_ydz, "field 'imageCrYdz'", ImageView.class);
    target.tvCrYdz = Utils.findRequiredViewAsType(source, R.id.tv_cr_ydz, "field 'tvCrYdz'", TextView.class);
    target.tvCrYdzTime = Utils.findRequiredViewAsType(source, R.id.tv_cr_ydz_time, "field 'tvCrYdzTime'", TextView.class);
    target.tvCrYy = Utils.findRequiredViewAsType(source, R.id.tv_cr_yy, "field 'tvCrYy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashResultActivity target = this.target;
    // Guards against a second call, which throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer holds its views.
    target.top_back = null;
    target.top_title = null;
    target.tvCrName = null;
    target.imageCrIcon = null;
    target.tvCrToaalmoney = null;
    target.tvCrType = null;
    target.tvCrMoney = null;
    target.tvCrOnetime = null;
    target.imageCrYdz = null;
    target.tvCrYdz = null;
    target.tvCrYdzTime = null;
    target.tvCrYy = null;
  }
}
