/*
 * Copies each view from the layout into the activity's bound fields and later clears them. The
 * one-argument constructor searches the window's decor view; the two-argument one looks up every
 * id with Utils.findRequiredViewAsType, which fails with the field's description if the view is
 * missing or of another type. unbind drops the target first, throws if called again, then nulls
 * all 24 view fields.
 */
package com.galmevan.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;

/**
 * Implements Unbinder so the activity keeps this object from ButterKnife.bind and can release its
 * views; the activity stays referenced here until unbind.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The search covers the whole window, so the content view must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Fields are set in a different order from their declarations, but each is assigned exactly
    // once; the quoted description appears only in the failure message.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_share = Utils.findRequiredViewAsType(source, R.id.top_share, "field 'top_share'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.tvOrderdetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_status, "field 'tvOrderdetailStatus'", TextView.class);
    target.tvOrderdetailQxdd = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_qxdd, "field 'tvOrderdetailQxdd'", TextView.class);
    target.tvOrderdetailWlzt = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_wlzt, "field 'tvOrderdetailWlzt'", TextView.class);
    target.linOrderdetailWl = Utils.findRequiredViewAsType(source, R.id.lin_orderdetail_wl, "field 'linOrderdetailWl'", LinearLayout.class);
    target.tvOrderdetailShname = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_shname, "field 'tvOrderdetailShname'", TextView.class);
    target.tvOrderdetailShadd = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_shadd, "field 'tvOrderdetailShadd'", TextView.class);
    target.linOrderdetailAddok = Utils.findRequiredViewAsType(source, R.id.lin_orderdetail_addok, "field 'linOrderdetailAddok'", LinearLayout.class);
    target.linOrderdetailAddon = Utils.findRequiredViewAsType(source, R.id.lin_orderdetail_addon, "field 'linOrderdetailAddon'", LinearLayout.class);
    target.tvOrderdetailGys = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_gys, "field 'tvOrderdetailGys'", TextView.class);
    target.imOrderdetailImg = Utils.findRequiredViewAsType(source, R.id.im_orderdetail_img, "field 'imOrderdetailImg'", ImageView.class);
    target.tvOrderdetailGoodname = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_goodname, "field 'tvOrderdetailGoodname'", TextView.class);
    target.tvOrderdetailCjprice = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_cjprice, "field 'tvOrderdetailCjprice'", TextView.class);
    target.tvOrderdetailYf = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_yf, "field 'tvOrderdetailYf'", TextView.class);
    target.tvOrderdetailZjprice = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_zjprice, "field 'tvOrderdetailZjprice'", TextView.class);
    target.tvOrderdetailId = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_id, "field 'tvOrderdetailId'", TextView.class);
    target.tvOrderdetailCjsj = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_cjsj, "field 'tvOrderdetailCjsj'", TextView.class);
    target.tvOrderdetailZfsj = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_zfsj, "field 'tvOrderdetailZfsj'", TextView.class);
    target.btnDetailPay = Utils.findRequiredViewAsType(source, R.id.btn_detail_pay, "field 'btnDetailPay'", Button.class);
    target.lin_orderdetail_btn = Utils.findRequiredViewAsType(source, R.id.lin_orderdetail_btn, "field 'lin_orderdetail_btn'", LinearLayout.class);
    target.lin_orderdetail_into = Utils.findRequiredViewAsType(source, R.id.lin_orderdetail_into, "field 'lin_orderdetail_into'", LinearLayout.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null, so the activity's listeners
    // and callbacks must not touch views once unbound.
    target.top_back = null;
    target.top_share = null;
    target.top_title = null;
    target.tvOrderdetailStatus = null;
    target.tvOrderdetailQxdd = null;
    target.tvOrderdetailWlzt = null;
    target.linOrderdetailWl = null;
    target.tvOrderdetailShname = null;
    target.tvOrderdetailShadd = null;
    target.linOrderdetailAddok = null;
    target.linOrderdetailAddon = null;
    target.tvOrderdetailGys = null;
    target.imOrderdetailImg = null;
    target.tvOrderdetailGoodname = null;
    target.tvOrderdetailCjprice = null;
    target.tvOrderdetailYf = null;
    target.tvOrderdetailZjprice = null;
    target.tvOrderdetailId = null;
    target.tvOrderdetailCjsj = null;
    target.tvOrderdetailZfsj = null;
    target.btnDetailPay = null;
    target.lin_orderdetail_btn = null;
    target.lin_orderdetail_into = null;
    target.bg_statusview = null;
  }
}
