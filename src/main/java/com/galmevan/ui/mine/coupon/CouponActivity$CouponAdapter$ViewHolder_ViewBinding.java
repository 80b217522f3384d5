/*
 * Fills the two view fields of a coupon row holder from its item view and clears them again on
 * unbind. The holder stays bound to one target until unbind, and a second unbind throws.
 */
package com.galmevan.ui.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class CouponActivity$CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponActivity.CouponAdapter.ViewHolder target;

  @UiThread
  public CouponActivity$CouponAdapter$ViewHolder_ViewBinding(CouponActivity.CouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the source view has no such id or holds another view
    // type.
    target.rel_coupon_one = Utils.findRequiredViewAsType(source, R.id.rel_coupon_one, "field 'rel_coupon_one'", RelativeLayout.class);
    target.tv_coupon_name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tv_coupon_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity.CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_coupon_one = null;
    target.tv_coupon_name = null;
  }
}
