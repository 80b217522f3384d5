/*
 * Connects ForgetPwdActivity's nine annotated view fields to the matching views of its layout and
 * clears them on unbind. The one-argument constructor starts from the activity window's decor view
 * and delegates to the two-argument one. That constructor looks up each id under the given root
 * and assigns the view straight into the activity's field. findRequiredViewAsType throws when an
 * id is absent or the view has another type, and it uses the description string to name the field.
 * After unbind, the stored target is null, so any further unbind call throws.
 */
package com.galmevan.ui.mine.safety;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.TStatusView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The decor view is the root of the activity window's view tree, so every id in the content
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.edForgetPhone = Utils.findRequiredViewAsType(source, R.id.ed_forget_phone, "field 'edForgetPhone'", EditText.class);
    target.etForgetSms = Utils.findRequiredViewAsType(source, R.id.et_forget_sms, "field 'etForgetSms'", EditText.class);
    target.btnForgetSms = Utils.findRequiredViewAsType(source, R.id.btn_forget_sms, "field 'btnForgetSms'", Button.class);
    target.etForgetOnepwd = Utils.findRequiredViewAsType(source, R.id.et_forget_onepwd, "field 'etForgetOnepwd'", EditText.class);
    target.etForgetTwopwd = Utils.findRequiredViewAsType(source, R.id.et_forget_twopwd, "field 'etForgetTwopwd'", EditText.class);
    target.btnForgetOk = Utils.findRequiredViewAsType(source, R.id.btn_forget_ok, "field 'btnForgetOk'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // The target is read and checked before anything is cleared, so a repeated unbind fails here
    // and leaves the fields untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.edForgetPhone = null;
    target.etForgetSms = null;
    target.btnForgetSms = null;
    target.etForgetOnepwd = null;
    target.etForgetTwopwd = null;
    target.btnForgetOk = null;
    target.bg_statusview = null;
  }
}
