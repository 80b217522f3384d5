/*
 * Binds the nine views of the address-editing screen to the activity's fields, and later clears
 * them. The one-argument constructor searches under the activity window's decor view, so the
 * layout must be set before it runs. The two-argument constructor takes any root view. Each lookup
 * throws if the id is missing or the view has a different type. unbind nulls its own target
 * reference before clearing the fields, so a second call throws instead of running twice.
 */
package com.galmevan.ui.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class ModifyAddressActivity_ViewBinding implements Unbinder {
  private ModifyAddressActivity target;

  @UiThread
  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target) {
    // The decor view holds the inflated content, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.text_choose_add = Utils.findRequiredViewAsType(source, R.id.text_choose_add, "field 'text_choose_add'", TextView.class);
    target.rel_choose_add = Utils.findRequiredViewAsType(source, R.id.rel_choose_add, "field 'rel_choose_add'", RelativeLayout.class);
    target.imageview_add_ture = Utils.findRequiredViewAsType(source, R.id.imageview_add_ture, "field 'imageview_add_ture'", ImageView.class);
    target.etAddName = Utils.findRequiredViewAsType(source, R.id.et_add_name, "field 'etAddName'", EditText.class);
    target.etAddPhone = Utils.findRequiredViewAsType(source, R.id.et_add_phone, "field 'etAddPhone'", EditText.class);
    target.etAddInfoadd = Utils.findRequiredViewAsType(source, R.id.et_add_infoadd, "field 'etAddInfoadd'", EditText.class);
    target.btnAddOk = Utils.findRequiredViewAsType(source, R.id.btn_add_ok, "field 'btnAddOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAddressActivity target = this.target;
    // The first unbind clears this.target, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.text_choose_add = null;
    target.rel_choose_add = null;
    target.imageview_add_ture = null;
    target.etAddName = null;
    target.etAddPhone = null;
    target.etAddInfoadd = null;
    target.btnAddOk = null;
  }
}
