/*
 * Binds CouponActivity's eight view fields by id, from either a given root view or the activity's
 * window decor view, and nulls the same fields on unbind. unbind can run once, and a second call
 * throws because target was already cleared.
 */
package com.galmevan.ui.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // The decor view covers the whole window, so the activity's layout must be set before this
    // runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the quoted field
    // name goes into that message.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tvCouponOne = Utils.findRequiredViewAsType(source, R.id.tv_coupon_one, "field 'tvCouponOne'", TextView.class);
    target.bgCouponOne = Utils.findRequiredViewAsType(source, R.id.bg_coupon_one, "field 'bgCouponOne'", LinearLayout.class);
    target.tvCouponTwo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_two, "field 'tvCouponTwo'", TextView.class);
    target.bgCouponTwo = Utils.findRequiredViewAsType(source, R.id.bg_coupon_two, "field 'bgCouponTwo'", LinearLayout.class);
    target.bgCouponTab = Utils.findRequiredViewAsType(source, R.id.bg_coupon_tab, "field 'bgCouponTab'", LinearLayout.class);
    target.recycleviewCoupon = Utils.findRequiredViewAsType(source, R.id.recycleview_coupon, "field 'recycleviewCoupon'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above instead of
    // running the clears twice.
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.tvCouponOne = null;
    target.bgCouponOne = null;
    target.tvCouponTwo = null;
    target.bgCouponTwo = null;
    target.bgCouponTab = null;
    target.recycleviewCoupon = null;
  }
}
