/*
 * Binds the eight views of one goods row holder by id under the row's root view, casting each one
 * to its field's type. unbind() nulls them all again. GoodsView's ViewHolder constructor triggers
 * this class through ButterKnife.bind(this, itemView), so every field is set before
 * onBindViewHolder reads it. A missing id or a wrong view class fails at holder creation, not at
 * bind time.
 */
package com.galmevan.ui.home.adapter.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.DownTextView;

public class GoodsView$ViewModelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsView.ViewModelAdapter.ViewHolder target;

    @UiThread
    public GoodsView$ViewModelAdapter$ViewHolder_ViewBinding(GoodsView.ViewModelAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or has a different class. The quoted
        // name identifies the field in that message.
        target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", AppCompatImageView.class);
        target.itemQpPrice = Utils.findRequiredViewAsType(source, R.id.item_qp_price, "field 'itemQpPrice'", TextView.class);
        target.itemScPrice = Utils.findRequiredViewAsType(source, R.id.item_sc_price, "field 'itemScPrice'", TextView.class);
        // countDown must be a DownTextView, because the adapter calls cancel() and init() on it
        // for every bind.
        target.countDown = Utils.findRequiredViewAsType(source, R.id.countDown, "field 'countDown'", DownTextView.class);
        target.linCl = Utils.findRequiredViewAsType(source, R.id.lin_cl, "field 'linCl'", LinearLayout.class);
        target.linItemGood = Utils.findRequiredViewAsType(source, R.id.lin_item_good, "field 'linItemGood'", LinearLayout.class);
        target.item_text_name = Utils.findRequiredViewAsType(source, R.id.item_text_name, "field 'item_text_name'", TextView.class);
        // tv_item_bg is the view whose visibility the click handler reads to decide between a
        // toast and opening the product page.
        target.tv_item_bg = Utils.findRequiredViewAsType(source, R.id.tv_item_bg, "field 'tv_item_bg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsView.ViewModelAdapter.ViewHolder target = this.target;
        // Clearing target first means a repeated unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_image = null;
        target.itemQpPrice = null;
        target.itemScPrice = null;
        target.countDown = null;
        target.linCl = null;
        target.linItemGood = null;
        target.item_text_name = null;
        target.tv_item_bg = null;
    }
}
