/*
 * Connects each @BindView field of ProductDetailActivity to its view and later releases them.
 * ButterKnife.bind(this) in initView creates it with the activity and its decor view, which is
 * also what the one-argument constructor passes. The two-argument constructor looks up all 19 ids
 * in source and assigns each typed view straight into the activity's fields. Those fields
 * therefore cannot be private. unbind reverses this by setting the same fields to null.
 */
package com.galmevan.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.ui.product.view.ProWebView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Delegates with the decor view, so the search covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing from source or the view has another type. A layout change that drops or
    // retypes one of these views therefore fails here rather than at first use.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProWebView.class);
    target.btnIntoPrice = Utils.findRequiredViewAsType(source, R.id.btn_into_price, "field 'btnIntoPrice'", Button.class);
    target.relDetailProfit = Utils.findRequiredViewAsType(source, R.id.rel_detail_profit, "field 'relDetailProfit'", RelativeLayout.class);
    target.relDetailMy = Utils.findRequiredViewAsType(source, R.id.rel_detail_my, "field 'relDetailMy'", RelativeLayout.class);
    target.rel_detail_gz = Utils.findRequiredViewAsType(source, R.id.rel_detail_gz, "field 'rel_detail_gz'", RelativeLayout.class);
    target.imageview_gz = Utils.findRequiredViewAsType(source, R.id.imageview_gz, "field 'imageview_gz'", ImageView.class);
    target.bannerDetail = Utils.findRequiredViewAsType(source, R.id.banner_detail, "field 'bannerDetail'", AppCompatImageView.class);
    target.imageDetailBack = Utils.findRequiredViewAsType(source, R.id.image_detail_back, "field 'imageDetailBack'", ImageView.class);
    target.tvDetailGoodname = Utils.findRequiredViewAsType(source, R.id.tv_detail_goodname, "field 'tvDetailGoodname'", TextView.class);
    target.tvDetailGoodprice = Utils.findRequiredViewAsType(source, R.id.tv_detail_goodprice, "field 'tvDetailGoodprice'", TextView.class);
    target.tvDetailScprice = Utils.findRequiredViewAsType(source, R.id.tv_detail_scprice, "field 'tvDetailScprice'", TextView.class);
    target.tvDetailFdprice = Utils.findRequiredViewAsType(source, R.id.tv_detail_fdprice, "field 'tvDetailFdprice'", TextView.class);
    target.tvDetailOneprice = Utils.findRequiredViewAsType(source, R.id.tv_detail_oneprice, "field 'tvDetailOneprice'", TextView.class);
    target.linDetailPrice = Utils.findRequiredViewAsType(source, R.id.lin_detail_price, "field 'linDetailPrice'", LinearLayout.class);
    target.lin_product_bottom = Utils.findRequiredViewAsType(source, R.id.lin_product_bottom, "field 'lin_product_bottom'", LinearLayout.class);
    target.relDetailOther = Utils.findRequiredViewAsType(source, R.id.rel_detail_other, "field 'relDetailOther'", RelativeLayout.class);
    target.tvDetailPp = Utils.findRequiredViewAsType(source, R.id.tv_detail_pp, "field 'tvDetailPp'", TextView.class);
    target.tvDetailGys = Utils.findRequiredViewAsType(source, R.id.tv_detail_gys, "field 'tvDetailGys'", TextView.class);
    target.relDetailJpgz = Utils.findRequiredViewAsType(source, R.id.rel_detail_jpgz, "field 'relDetailJpgz'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the views, so a second unbind throws at the check instead of
    // running again. Setting each field to null drops the activity's references to its views.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.btnIntoPrice = null;
    target.relDetailProfit = null;
    target.relDetailMy = null;
    target.rel_detail_gz = null;
    target.imageview_gz = null;
    target.bannerDetail = null;
    target.imageDetailBack = null;
    target.tvDetailGoodname = null;
    target.tvDetailGoodprice = null;
    target.tvDetailScprice = null;
    target.tvDetailFdprice = null;
    target.tvDetailOneprice = null;
    target.linDetailPrice = null;
    target.lin_product_bottom = null;
    target.relDetailOther = null;
    target.tvDetailPp = null;
    target.tvDetailGys = null;
    target.relDetailJpgz = null;
  }
}
