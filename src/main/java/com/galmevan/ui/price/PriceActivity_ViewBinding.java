/*
 * Fills the seventeen view fields of PriceActivity and clears them again. Construction looks up
 * each view by id under a root view and casts it to the field's type, so the layout must already
 * be in place; unbind nulls every field and works only once per binding.
 */
package com.galmevan.ui.price;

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
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.views.CircleImageView;
import com.galmevan.common.views.DownIntoPriceView;

public class PriceActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null between construction and unbind; the null check in unbind relies on it.
	 */
	private PriceActivity target;
	
	@UiThread
	public PriceActivity_ViewBinding(PriceActivity target) {
		// Uses the window's decor view as the root, so ids are searched across the whole activity
		// window; calling this before the content view is set makes the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public PriceActivity_ViewBinding(PriceActivity target, View source) {
		this.target = target;
		
		// Each lookup throws if the id is missing under source or the view is not of the given
		// class; the quoted field text is used in that message.
		target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", RelativeLayout.class);
		target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
		// tv_down_time must be a DownIntoPriceView and recycleviewPrice a PullRefreshView in the
		// layout for these casts to pass.
		target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'",
			DownIntoPriceView.class);
		target.image_down_time = Utils.findRequiredViewAsType(source, R.id.image_down_time, "field " +
			"'image_down_time'", ImageView.class);
		target.imamePriceHead = Utils.findRequiredViewAsType(source, R.id.imame_price_head, "field 'imamePriceHead'",
			CircleImageView.class);
		target.tvPriceName = Utils.findRequiredViewAsType(source, R.id.tv_price_name, "field 'tvPriceName'",
			TextView.class);
		target.tvPriceNow = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'tvPriceNow'",
			TextView.class);
		target.tvPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tvPriceOne'",
			TextView.class);
		target.linPriceName = Utils.findRequiredViewAsType(source, R.id.lin_price_name, "field 'linPriceName'",
			LinearLayout.class);
		target.imageGoodHead = Utils.findRequiredViewAsType(source, R.id.image_good_head, "field 'imageGoodHead'",
			ImageView.class);
		target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'",
			TextView.class);
		target.tvGoodQpprice = Utils.findRequiredViewAsType(source, R.id.tv_good_qpprice, "field 'tvGoodQpprice'",
			TextView.class);
		target.tvGoodScprice = Utils.findRequiredViewAsType(source, R.id.tv_good_scprice, "field 'tvGoodScprice'",
			TextView.class);
		target.tvGoodOneprice = Utils.findRequiredViewAsType(source, R.id.tv_good_oneprice, "field 'tvGoodOneprice'",
			TextView.class);
		target.linPriceProduct = Utils.findRequiredViewAsType(source, R.id.lin_price_product, "field " +
			"'linPriceProduct'", RelativeLayout.class);
		target.recycleviewPrice = Utils.findRequiredViewAsType(source, R.id.recycleview_price, "field " +
			"'recycleviewPrice'", PullRefreshView.class);
		target.btnPriceTo = Utils.findRequiredViewAsType(source, R.id.btn_price_to, "field 'btnPriceTo'", Button.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		// A local copy lets the field be cleared first, so a repeated unbind hits the null check
		// and throws.
		PriceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Nulling the fields lets the activity drop its view references after unbind.
		target.topBack = null;
		target.topTitle = null;
		target.tv_down_time = null;
		target.image_down_time = null;
		target.imamePriceHead = null;
		target.tvPriceName = null;
		target.tvPriceNow = null;
		target.tvPriceOne = null;
		target.linPriceName = null;
		target.imageGoodHead = null;
		target.tvGoodName = null;
		target.tvGoodQpprice = null;
		target.tvGoodScprice = null;
		target.tvGoodOneprice = null;
		target.linPriceProduct = null;
		target.recycleviewPrice = null;
		target.btnPriceTo = null;
	}
}
