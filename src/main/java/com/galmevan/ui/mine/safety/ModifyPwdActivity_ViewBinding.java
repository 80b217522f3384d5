/*
 * ButterKnife binding for ModifyPwdActivity. It assigns each bound view, found by id inside a
 * source view, to its field on the activity. unbind clears those fields once.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; the null check in unbind depends on
   * it.
   */
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Searches the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted name identifies the
    // field in the error.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.etModfiyOldpwd = Utils.findRequiredViewAsType(source, R.id.et_modfiy_oldpwd, "field 'etModfiyOldpwd'", EditText.class);
    target.etModfiyOnepwd = Utils.findRequiredViewAsType(source, R.id.et_modfiy_onepwd, "field 'etModfiyOnepwd'", EditText.class);
    target.etModfiyTwopwd = Utils.findRequiredViewAsType(source, R.id.et_modfiy_twopwd, "field 'etModfiyTwopwd'", EditText.class);
    target.btnModifyOk = Utils.findRequiredViewAsType(source, R.id.btn_modify_ok, "field 'btnModifyOk'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A repeated unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the views be collected even if this binding object is
    // still referenced.
    target.top_back = null;
    target.top_title = null;
    target.etModfiyOldpwd = null;
    target.etModfiyOnepwd = null;
    target.etModfiyTwopwd = null;
    target.btnModifyOk = null;
    target.bg_statusview = null;
  }
}
