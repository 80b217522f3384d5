/*
 * Fills GoodsView's recycler field with the EpoxyRecyclerView whose id is recycler, and unbind()
 * empties that field again. The binding can be unbound only once.
 */
package com.galmevan.ui.home.adapter.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.galmevan.R;

/**
 * Binds the goods list inside GoodsView; the view itself is the root searched.
 */
public class GoodsView_ViewBinding implements Unbinder {
  private GoodsView target;

  @UiThread
  public GoodsView_ViewBinding(GoodsView target) {
    // The view is its own search root, so the recycler must sit inside GoodsView's own hierarchy.
    this(target, target);
  }

  @UiThread
  public GoodsView_ViewBinding(GoodsView target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", EpoxyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsView target = this.target;
    // The first unbind nulls this.target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
