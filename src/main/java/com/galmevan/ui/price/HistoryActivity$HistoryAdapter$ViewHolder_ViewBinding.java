/*
 * Fills the eleven view fields of a HistoryActivity list row holder and clears them again. The
 * constructor looks up each view by id under the row's root and casts it to the field's type;
 * unbind releases the row by nulling every field and may run only once.
 */
package com.galmevan.ui.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.CircleImageView;

public class HistoryActivity$HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null means the bindings are gone.
	 */
	private HistoryActivity.HistoryAdapter.ViewHolder target;
	
	@UiThread
	public HistoryActivity$HistoryAdapter$ViewHolder_ViewBinding(HistoryActivity.HistoryAdapter.ViewHolder target,
	                                                             View source) {
		this.target = target;
		
		// findRequiredViewAsType throws when the id is absent under source or the view has another
		// type; the quoted field text names the field in that error.
		target.lin_price_look = Utils.findRequiredViewAsType(source, R.id.lin_price_look, "field 'lin_price_look'",
			LinearLayout.class);
		target.tvPriceTime = Utils.findRequiredViewAsType(source, R.id.tv_price_time, "field 'tvPriceTime'",
			TextView.class);
		target.imagePriceLeft = Utils.findRequiredViewAsType(source, R.id.image_price_left, "field 'imagePriceLeft'",
			CircleImageView.class);
		target.tvPriceLeftName = Utils.findRequiredViewAsType(source, R.id.tv_price_left_name, "field 'tvPriceLeftName'",
			TextView.class);
		target.tvPriceLeftPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_left_price, "field " +
			"'tvPriceLeftPrice'", TextView.class);
		target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
		target.imagePriceRight = Utils.findRequiredViewAsType(source, R.id.image_price_right, "field " +
			"'imagePriceRight'", CircleImageView.class);
		target.tvPriceRightName = Utils.findRequiredViewAsType(source, R.id.tv_price_right_name, "field " +
			"'tvPriceRightName'", TextView.class);
		target.tvPriceRightPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_right_price, "field " +
			"'tvPriceRightPrice'", TextView.class);
		target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
		target.lin_price_success = Utils.findRequiredViewAsType(source, R.id.lin_price_success, "field " +
			"'lin_price_success'", LinearLayout.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		HistoryActivity.HistoryAdapter.ViewHolder target = this.target;
		// A second call finds target already null and throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the views so the binding itself no longer references the holder.
		this.target = null;
		
		// Nulling the fields drops the holder's references to the row's views.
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
	}
}
