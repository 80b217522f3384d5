/*
 * Binds the eight views of one lot grid item to the fields of the item holder, and clears them
 * again. The constructor looks up each view id in the given item view and casts it to the field's
 * type. unbind nulls the same fields and may run only once per binding.
 */
package com.galmevan.ui.home;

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

public class LotsFragment$LotsAdapter$GoodsViewHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private LotsFragment.LotsAdapter.GoodsViewHolder.ViewHolder target;

  @UiThread
  public LotsFragment$LotsAdapter$GoodsViewHolder$ViewHolder_ViewBinding(
      LotsFragment.LotsAdapter.GoodsViewHolder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or has another
    // view type; the quoted text names the field in that error.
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
    LotsFragment.LotsAdapter.GoodsViewHolder.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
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
