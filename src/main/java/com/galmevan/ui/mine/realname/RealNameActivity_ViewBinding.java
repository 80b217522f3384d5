/*
 * Connects RealNameActivity's eight annotated view fields to the views in its layout and releases
 * them again. The one-argument constructor searches from the activity window's decor view. The
 * two-argument one looks up each id under the given root. findRequiredViewAsType throws if a view
 * is missing or has another type, and it names the field from its description string. unbind drops
 * the stored target first and then nulls every field, so each binding can be unbound only once.
 */
package com.galmevan.ui.mine.realname;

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
import com.galmevan.common.pullrefresh.TStatusView;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // The decor view is the root of the activity window's view tree, so lookups from it reach the
    // views of the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.image_realname_check = Utils.findRequiredViewAsType(source, R.id.image_realname_check, "field 'image_realname_check'", ImageView.class);
    target.etRealnameName = Utils.findRequiredViewAsType(source, R.id.et_realname_name, "field 'etRealnameName'", EditText.class);
    target.etRealnameIdcard = Utils.findRequiredViewAsType(source, R.id.et_realname_idcard, "field 'etRealnameIdcard'", EditText.class);
    target.btnRealnameRz = Utils.findRequiredViewAsType(source, R.id.btn_realname_rz, "field 'btnRealnameRz'", Button.class);
    target.tv_register_ys = Utils.findRequiredViewAsType(source, R.id.tv_register_ys, "field 'tv_register_ys'", TextView.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.image_realname_check = null;
    target.etRealnameName = null;
    target.etRealnameIdcard = null;
    target.btnRealnameRz = null;
    target.tv_register_ys = null;
    target.bg_statusview = null;
  }
}
