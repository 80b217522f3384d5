/*
 * Connects MineFragment's annotated fields to views. The constructor looks up each id inside the
 * inflated layout and stores the cast view in the matching field, and unbind later nulls those
 * same fields. ButterKnife.bind in MineFragment.onCreateView creates this object and hands it back
 * as the Unbinder kept there. So the constructor runs once per onCreateView, and unbind is meant
 * to run once per onDestroyView.
 */
package com.galmevan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.views.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not found in source or the
    // view is not of the given class, using the quoted field text in the message. A layout missing
    // any of these ids therefore fails at bind time.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.lin_mine_tjyl = Utils.findRequiredViewAsType(source, R.id.lin_mine_tjyl, "field 'lin_mine_tjyl'", RelativeLayout.class);
    target.lin_mine_coupon = Utils.findRequiredViewAsType(source, R.id.lin_mine_coupon, "field 'lin_mine_coupon'", RelativeLayout.class);
    target.lin_mine_aqzx = Utils.findRequiredViewAsType(source, R.id.lin_mine_aqzx, "field 'lin_mine_aqzx'", RelativeLayout.class);
    target.lin_mine_bzzx = Utils.findRequiredViewAsType(source, R.id.lin_mine_bzzx, "field 'lin_mine_bzzx'", RelativeLayout.class);
    target.lin_mine_shdz = Utils.findRequiredViewAsType(source, R.id.lin_mine_shdz, "field 'lin_mine_shdz'", RelativeLayout.class);
    target.lin_mine_gywm = Utils.findRequiredViewAsType(source, R.id.lin_mine_gywm, "field 'lin_mine_gywm'", RelativeLayout.class);
    target.lin_order_dfk = Utils.findRequiredViewAsType(source, R.id.lin_order_dfk, "field 'lin_order_dfk'", LinearLayout.class);
    target.lin_order_dfh = Utils.findRequiredViewAsType(source, R.id.lin_order_dfh, "field 'lin_order_dfh'", LinearLayout.class);
    target.lin_order_dsh = Utils.findRequiredViewAsType(source, R.id.lin_order_dsh, "field 'lin_order_dsh'", LinearLayout.class);
    target.lin_order_ysx = Utils.findRequiredViewAsType(source, R.id.lin_order_ysx, "field 'lin_order_ysx'", LinearLayout.class);
    target.mine_image_icon = Utils.findRequiredViewAsType(source, R.id.mine_image_icon, "field 'mine_image_icon'", CircleImageView.class);
    target.mine_text_name = Utils.findRequiredViewAsType(source, R.id.mine_text_name, "field 'mine_text_name'", TextView.class);
    target.mine_text_one = Utils.findRequiredViewAsType(source, R.id.mine_text_one, "field 'mine_text_one'", TextView.class);
    target.mine_text_two = Utils.findRequiredViewAsType(source, R.id.mine_text_two, "field 'mine_text_two'", TextView.class);
    target.lin_mine_ljsy = Utils.findRequiredViewAsType(source, R.id.lin_mine_ljsy, "field 'lin_mine_ljsy'", LinearLayout.class);
    target.lin_mine_wdzc = Utils.findRequiredViewAsType(source, R.id.lin_mine_wdzc, "field 'lin_mine_wdzc'", LinearLayout.class);
    target.lin_mine_wddd = Utils.findRequiredViewAsType(source, R.id.lin_mine_wddd, "field 'lin_mine_wddd'", LinearLayout.class);
    target.rel_image_header = Utils.findRequiredViewAsType(source, R.id.rel_image_header, "field 'rel_image_header'", RelativeLayout.class);
    target.image_my_sm = Utils.findRequiredViewAsType(source, R.id.image_my_sm, "field 'image_my_sm'", ImageView.class);
    target.tv_image_sm = Utils.findRequiredViewAsType(source, R.id.tv_image_sm, "field 'tv_image_sm'", TextView.class);
    // Lookups run in field order. A failure partway leaves the earlier fields set and the later
    // ones unset.
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call on the same binding reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is cleared first and then each field is nulled. The binding then no
    // longer holds the fragment, and the fragment no longer holds the destroyed views.
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.lin_mine_tjyl = null;
    target.lin_mine_coupon = null;
    target.lin_mine_aqzx = null;
    target.lin_mine_bzzx = null;
    target.lin_mine_shdz = null;
    target.lin_mine_gywm = null;
    target.lin_order_dfk = null;
    target.lin_order_dfh = null;
    target.lin_order_dsh = null;
    target.lin_order_ysx = null;
    target.mine_image_icon = null;
    target.mine_text_name = null;
    target.mine_text_one = null;
    target.mine_text_two = null;
    target.lin_mine_ljsy = null;
    target.lin_mine_wdzc = null;
    target.lin_mine_wddd = null;
    target.rel_image_header = null;
    target.image_my_sm = null;
    target.tv_image_sm = null;
    target.bg_statusview = null;
    target.app_version = null;
  }
}
