/*
 * Wires an address row's holder to its views. The constructor looks up eight required views in the
 * row by id, checks each against its expected widget type and stores it in the holder. unbind
 * later clears the same eight fields. The holder's constructor reaches this class through
 * ButterKnife.bind. A missing or mistyped view in the row layout therefore fails as soon as the
 * row is created, and the error carries the quoted field name.
 */
package com.galmevan.ui.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class AddAddressActivity$AddAdderssAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddAddressActivity.AddAdderssAdapter.ViewHolder target;

  @UiThread
  public AddAddressActivity$AddAdderssAdapter$ViewHolder_ViewBinding(AddAddressActivity.AddAdderssAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names the field it fills, so a failure points at the holder field rather than
    // only at the view id.
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address_add = Utils.findRequiredViewAsType(source, R.id.tv_address_add, "field 'tv_address_add'", TextView.class);
    target.image_address_mr = Utils.findRequiredViewAsType(source, R.id.image_address_mr, "field 'image_address_mr'", ImageView.class);
    target.rel_address_edit = Utils.findRequiredViewAsType(source, R.id.rel_address_edit, "field 'rel_address_edit'", RelativeLayout.class);
    target.rel_address_del = Utils.findRequiredViewAsType(source, R.id.rel_address_del, "field 'rel_address_del'", RelativeLayout.class);
    target.rel_add_mr = Utils.findRequiredViewAsType(source, R.id.rel_add_mr, "field 'rel_add_mr'", RelativeLayout.class);
    target.lin_ietm_add = Utils.findRequiredViewAsType(source, R.id.lin_ietm_add, "field 'lin_ietm_add'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddAddressActivity.AddAdderssAdapter.ViewHolder target = this.target;
    // Clearing target before the fields is what makes a second unbind hit this check and throw, so
    // each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address_add = null;
    target.image_address_mr = null;
    target.rel_address_edit = null;
    target.rel_address_del = null;
    target.rel_add_mr = null;
    target.lin_ietm_add = null;
  }
}
