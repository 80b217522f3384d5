/*
 * Fills the eight view fields of a goods row holder from the row's views, looked up by id, and
 * nulls them again on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * missing from the row layout or the view has another type, so a layout change fails when a row is
 * bound rather than later. Construction and unbind pair one to one, since a second unbind throws.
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

public class CategorTemporaryFragment$SubCategoriesAdapter$GoodsViewHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CategorTemporaryFragment.SubCategoriesAdapter.GoodsViewHolder.ViewHolder target;

  @UiThread
  public CategorTemporaryFragment$SubCategoriesAdapter$GoodsViewHolder$ViewHolder_ViewBinding(CategorTemporaryFragment.SubCategoriesAdapter.GoodsViewHolder.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when this lookup fails.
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
    CategorTemporaryFragment.SubCategoriesAdapter.GoodsViewHolder.ViewHolder target = this.target;
    // Reached only when unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding object keeps no reference to the holder after
    // unbind.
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
