/*
 * Looks up the title bar, the add button and the address list of AddAddressActivity and stores
 * them in the activity's fields. unbind() sets them back to null and may run only once. Every
 * lookup is required, so Butter Knife's Utils throws if an id is missing from the layout or names
 * a view of another type.
 */
package com.galmevan.ui.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

/**
 * Binds the views of AddAddressActivity to its fields, and clears them again on unbind.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.btn_addaddress = Utils.findRequiredViewAsType(source, R.id.btn_addaddress, "field 'btn_addaddress'", Button.class);
    // The class argument makes the lookup fail unless the view with this id is a PullRefreshView.
    target.address_recycleview = Utils.findRequiredViewAsType(source, R.id.address_recycleview, "field 'address_recycleview'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // The first unbind nulls this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.btn_addaddress = null;
    target.address_recycleview = null;
  }
}
