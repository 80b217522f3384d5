/*
 * Finds the view with id upMarqueeView inside a source view, casts it to UPMarqueeView and stores
 * it in the model's upMarqueeView field; unbind clears that field again.
 */
package com.galmevan.ui.home.adapter.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.views.UPMarqueeView;

public class UpMarqueeModel_ViewBinding implements Unbinder {
  private UpMarqueeModel target;

  @UiThread
  public UpMarqueeModel_ViewBinding(UpMarqueeModel target) {
    // Passing target as the source means the model itself is the View searched, so UpMarqueeModel
    // has to be a View.
    this(target, target);
  }

  @UiThread
  public UpMarqueeModel_ViewBinding(UpMarqueeModel target, View source) {
    this.target = target;

    target.upMarqueeView = Utils.findRequiredViewAsType(source, R.id.upMarqueeView, "field 'upMarqueeView'", UPMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpMarqueeModel target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upMarqueeView = null;
  }
}
