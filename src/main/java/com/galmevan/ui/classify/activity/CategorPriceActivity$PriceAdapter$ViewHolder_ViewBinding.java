/*
 * Wires the price-list row views into CategorPriceActivity.PriceAdapter.ViewHolder for Butter
 * Knife and releases them again. The constructor looks up each required view by its id inside the
 * row's root view and stores it in the matching holder field. unbind later clears those same
 * fields and the stored target. Binding happens once before the holder is used, and unbind may run
 * only once, because the target reference doubles as the "still bound" flag.
 */
package com.galmevan.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.CircleImageView;

public class CategorPriceActivity$PriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set in the constructor and cleared to null by
   * unbind, so a non-null value means the views are still bound.
   */
  private CategorPriceActivity.PriceAdapter.ViewHolder target;

  @UiThread
  public CategorPriceActivity$PriceAdapter$ViewHolder_ViewBinding(CategorPriceActivity.PriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails fast: a missing id, or a view of another class, throws at bind time with
    // the description string naming the field, instead of leaving a null field to fail later in
    // onBindViewHolder.
    target.lin_price_look = Utils.findRequiredViewAsType(source, R.id.lin_price_look, "field 'lin_price_look'", LinearLayout.class);
    target.tvPriceTime = Utils.findRequiredViewAsType(source, R.id.tv_price_time, "field 'tvPriceTime'", TextView.class);
    target.imagePriceLeft = Utils.findRequiredViewAsType(source, R.id.image_price_left, "field 'imagePriceLeft'", CircleImageView.class);
    target.tvPriceLeftName = Utils.findRequiredViewAsType(source, R.id.tv_price_left_name, "field 'tvPriceLeftName'", TextView.class);
    target.tvPriceLeftPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_left_price, "field 'tvPriceLeftPrice'", TextView.class);
    target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
    target.imagePriceRight = Utils.findRequiredViewAsType(source, R.id.image_price_right, "field 'imagePriceRight'", CircleImageView.class);
    target.tvPriceRightName = Utils.findRequiredViewAsType(source, R.id.tv_price_right_name, "field 'tvPriceRightName'", TextView.class);
    target.tvPriceRightPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_right_price, "field 'tvPriceRightPrice'", TextView.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    target.lin_price_success = Utils.findRequiredViewAsType(source, R.id.lin_price_success, "field 'lin_price_success'", LinearLayout.class);
    target.priceImageSuccess = Utils.findRequiredViewAsType(source, R.id.price_image_success, "field 'priceImageSuccess'", ImageView.class);
    target.tvPriceSuccessName = Utils.findRequiredViewAsType(source, R.id.tv_price_success_name, "field 'tvPriceSuccessName'", TextView.class);
    target.tvPriceSuccessPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_success_price, "field 'tvPriceSuccessPrice'", TextView.class);
    target.tvPriceSuccessPenson = Utils.findRequiredViewAsType(source, R.id.tv_price_success_penson, "field 'tvPriceSuccessPenson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorPriceActivity.PriceAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so this binding no longer holds the holder, and any later
    // unbind hits the check above.
    this.target = null;

    // Nulling every field stops the holder from referencing the row's views; the order mirrors the
    // constructor and carries no meaning.
    target.lin_price_look = null;
    target.tvPriceTime = null;
    target.imagePriceLeft = null;
    target.tvPriceLeftName = null;
    target.tvPriceLeftPrice = null;
    target.linLeft = null;
    target.imagePriceRight = null;
    target.tvPriceRightName = null;
    target.tvPriceRightPrice = null;
    target.linRight = null;
    target.lin_price_success = null;
    target.priceImageSuccess = null;
    target.tvPriceSuccessName = null;
    target.tvPriceSuccessPrice = null;
    target.tvPriceSuccessPenson = null;
  }
}
