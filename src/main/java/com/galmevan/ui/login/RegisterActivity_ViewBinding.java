/*
 * Finds each annotated view of RegisterActivity under a root view and assigns it to the matching
 * field, then clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. unbind nulls its own target reference first, so a second call
 * throws instead of running twice.
 */
package com.galmevan.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Delegates with the whole window's decor view, so every id in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the given class;
    // the quoted field name labels the failure when the view is absent or of another type.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.register_phone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'register_phone'", EditText.class);
    target.register_sms = Utils.findRequiredViewAsType(source, R.id.register_sms, "field 'register_sms'", EditText.class);
    target.btn_register_sms = Utils.findRequiredViewAsType(source, R.id.btn_register_sms, "field 'btn_register_sms'", Button.class);
    target.et_register_onepwd = Utils.findRequiredViewAsType(source, R.id.et_register_onepwd, "field 'et_register_onepwd'", EditText.class);
    target.et_register_twopwd = Utils.findRequiredViewAsType(source, R.id.et_register_twopwd, "field 'et_register_twopwd'", EditText.class);
    target.et_register_tjm = Utils.findRequiredViewAsType(source, R.id.et_register_tjm, "field 'et_register_tjm'", EditText.class);
    target.image_register_check = Utils.findRequiredViewAsType(source, R.id.image_register_check, "field 'image_register_check'", ImageView.class);
    target.rel_register_check = Utils.findRequiredViewAsType(source, R.id.rel_register_check, "field 'rel_register_check'", LinearLayout.class);
    target.tv_register_ys = Utils.findRequiredViewAsType(source, R.id.tv_register_ys, "field 'tv_register_ys'", TextView.class);
    target.btn_register_register = Utils.findRequiredViewAsType(source, R.id.btn_register_register, "field 'btn_register_register'", Button.class);
    target.tv_register_login = Utils.findRequiredViewAsType(source, R.id.tv_register_login, "field 'tv_register_login'", TextView.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // After the first unbind the target is null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled, so the activity no longer holds its views after unbind.
    target.top_back = null;
    target.top_title = null;
    target.register_phone = null;
    target.register_sms = null;
    target.btn_register_sms = null;
    target.et_register_onepwd = null;
    target.et_register_twopwd = null;
    target.et_register_tjm = null;
    target.image_register_check = null;
    target.rel_register_check = null;
    target.tv_register_ys = null;
    target.btn_register_register = null;
    target.tv_register_login = null;
    target.bg_statusview = null;
  }
}
