/*
 * Fills LoginActivity's ten view fields from the activity's decor view by resource id and type,
 * and sets them back to null on unbind. LoginActivity keeps the resulting Unbinder from
 * ButterKnife.bind(this).
 */
package com.galmevan.ui.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found below
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field in the quoted
    // text when the id is missing, and fails likewise for a view of another type, so a layout
    // mismatch surfaces at bind time.
    target.login_phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'login_phone'", EditText.class);
    target.login_pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'login_pwd'", EditText.class);
    target.rel_see = Utils.findRequiredViewAsType(source, R.id.rel_see, "field 'rel_see'", RelativeLayout.class);
    target.image_pwd = Utils.findRequiredViewAsType(source, R.id.image_pwd, "field 'image_pwd'", ImageView.class);
    target.login_rem_pwd = Utils.findRequiredViewAsType(source, R.id.login_rem_pwd, "field 'login_rem_pwd'", RelativeLayout.class);
    target.login_image_rem = Utils.findRequiredViewAsType(source, R.id.login_image_rem, "field 'login_image_rem'", ImageView.class);
    target.login_register = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'login_register'", TextView.class);
    target.login_forgetpwd = Utils.findRequiredViewAsType(source, R.id.login_forgetpwd, "field 'login_forgetpwd'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity release its view references after unbind; any later use
    // of them throws NullPointerException.
    target.login_phone = null;
    target.login_pwd = null;
    target.rel_see = null;
    target.image_pwd = null;
    target.login_rem_pwd = null;
    target.login_image_rem = null;
    target.login_register = null;
    target.login_forgetpwd = null;
    target.btn_login = null;
    target.bg_statusview = null;
  }
}
