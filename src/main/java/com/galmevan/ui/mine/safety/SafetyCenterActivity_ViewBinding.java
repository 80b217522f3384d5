/*
 * ButterKnife binding for SafetyCenterActivity. It assigns each bound view, rel_safety_paypwd
 * included, from a source view and sets them back to null on unbind.
 */
package com.galmevan.ui.mine.safety;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class SafetyCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which is how a second call is detected.
   */
  private SafetyCenterActivity target;

  @UiThread
  public SafetyCenterActivity_ViewBinding(SafetyCenterActivity target) {
    // Searches the window's decor view, so the content view has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyCenterActivity_ViewBinding(SafetyCenterActivity target, View source) {
    this.target = target;

    // Throws if the id is not in the layout or the view is of another type; the quoted field name
    // appears in that message.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.lin_safety_smrz = Utils.findRequiredViewAsType(source, R.id.lin_safety_smrz, "field 'lin_safety_smrz'", LinearLayout.class);
    target.rel_safety_pwd = Utils.findRequiredViewAsType(source, R.id.rel_safety_pwd, "field 'rel_safety_pwd'", RelativeLayout.class);
    target.rel_safety_paypwd = Utils.findRequiredViewAsType(source, R.id.rel_safety_paypwd, "field 'rel_safety_paypwd'", RelativeLayout.class);
    target.rel_safety_bank = Utils.findRequiredViewAsType(source, R.id.rel_safety_bank, "field 'rel_safety_bank'", RelativeLayout.class);
    target.btn_safety_logout = Utils.findRequiredViewAsType(source, R.id.btn_safety_logout, "field 'btn_safety_logout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyCenterActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.top_back = null;
    target.top_title = null;
    target.lin_safety_smrz = null;
    target.rel_safety_pwd = null;
    target.rel_safety_paypwd = null;
    target.rel_safety_bank = null;
    target.btn_safety_logout = null;
  }
}
