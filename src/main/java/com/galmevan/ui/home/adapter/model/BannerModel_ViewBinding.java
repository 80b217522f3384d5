/*
 * ButterKnife binding for BannerModel. It looks up the BannerView with id banner under a root view
 * and stores it in bannerview, and it clears that field again in unbind().
 */
package com.galmevan.ui.home.adapter.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.banner.BannerView;

public class BannerModel_ViewBinding implements Unbinder {
    private BannerModel target;

    @UiThread
    public BannerModel_ViewBinding(BannerModel target) {
        // ButterKnife.bind(view) reaches this constructor, using the model view itself as the root
        // to search.
        this(target, target);
    }

    @UiThread
    public BannerModel_ViewBinding(BannerModel target, View source) {
        this.target = target;

        target.bannerview = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerview'", BannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerModel target = this.target;
        // The target is nulled before the field is cleared, so only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerview = null;
    }
}
