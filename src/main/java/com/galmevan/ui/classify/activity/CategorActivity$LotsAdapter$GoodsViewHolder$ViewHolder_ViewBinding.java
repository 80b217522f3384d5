/*
 * Copies the eight views of one grid item out of its item view into the holder's fields, matched
 * by resource id, and clears them again on unbind. The constructor has to run before the holder's
 * bind code reads any of these fields. Each lookup is required, so a layout without one of these
 * ids fails at construction. unbind may be called only once, because it drops the holder reference
 * first and a second call throws.
 */
package com.galmevan.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.DownTextView;

public class CategorActivity$LotsAdapter$GoodsViewHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CategorActivity.LotsAdapter.GoodsViewHolder.ViewHolder target;

  @UiThread
  public CategorActivity$LotsAdapter$GoodsViewHolder$ViewHolder_ViewBinding(CategorActivity.LotsAdapter.GoodsViewHolder.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when source has no view with this id
    // or the view has another type.
    target.imageLotsPhoto = Utils.findRequiredViewAsType(source, R.id.image_lots_photo, "field 'imageLotsPhoto'", ImageView.class);
    target.tvLotsCountDown = Utils.findRequiredViewAsType(source, R.id.tv_lots_countDown, "field 'tvLotsCountDown'", DownTextView.class);
    target.tvLotsTitle = Utils.findRequiredViewAsType(source, R.id.tv_lots_title, "field 'tvLotsTitle'", AppCompatTextView.class);
    target.tvLotsPrice = Utils.findRequiredViewAsType(source, R.id.tv_lots_price, "field 'tvLotsPrice'", AppCompatTextView.class);
    target.tvLotsScprice = Utils.findRequiredViewAsType(source, R.id.tv_lots_scprice, "field 'tvLotsScprice'", AppCompatTextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvItemBg = Utils.findRequiredViewAsType(source, R.id.tv_item_bg, "field 'tvItemBg'", TextView.class);
    target.linItemGood = Utils.findRequiredViewAsType(source, R.id.lin_item_good, "field 'linItemGood'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorActivity.LotsAdapter.GoodsViewHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLotsPhoto = null;
    target.tvLotsCountDown = null;
    target.tvLotsTitle = null;
    target.tvLotsPrice = null;
    target.tvLotsScprice = null;
    target.llItem = null;
    target.tvItemBg = null;
    target.linItemGood = null;
  }
}
