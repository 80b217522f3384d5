/*
 * ButterKnife binding for HomeIconsModel. It looks up the RecyclerView with id banner_icon_recycle
 * under a root view and stores it in bannerIconRecycle, and it clears the field in unbind().
 */
package com.galmevan.ui.home.adapter.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class HomeIconsModel_ViewBinding implements Unbinder {
    private HomeIconsModel target;

    @UiThread
    public HomeIconsModel_ViewBinding(HomeIconsModel target) {
        // Used by ButterKnife.bind(view), with the model view acting as its own lookup root.
        this(target, target);
    }

    @UiThread
    public HomeIconsModel_ViewBinding(HomeIconsModel target, View source) {
        this.target = target;

        target.bannerIconRecycle = Utils.findRequiredViewAsType(source, R.id.banner_icon_recycle, "field 'bannerIconRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeIconsModel target = this.target;
        // Nulling target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerIconRecycle = null;
    }
}
