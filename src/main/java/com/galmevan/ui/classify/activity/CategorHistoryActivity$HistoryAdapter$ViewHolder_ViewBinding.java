/*
 * Binds the eleven views of one history row to the fields of a
 * CategorHistoryActivity.HistoryAdapter.ViewHolder and later releases them. The constructor looks
 * up each id under the row's root view and stores the cast view on the holder. unbind clears the
 * same eleven fields and the stored holder, so a binding can be released only once.
 */
package com.galmevan.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.CircleImageView;

public class CategorHistoryActivity$HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. It is set to null by unbind, and that null is how a second
     * unbind is detected.
     */
    private CategorHistoryActivity.HistoryAdapter.ViewHolder target;

    @UiThread
    public CategorHistoryActivity$HistoryAdapter$ViewHolder_ViewBinding(CategorHistoryActivity.HistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view is not of the given class. A row layout that lacks any of these ids cannot be
        // bound at all.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        CategorHistoryActivity.HistoryAdapter.ViewHolder target = this.target;
        // target is read and cleared before the views are nulled, so a repeated unbind throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
