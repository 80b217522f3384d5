/*
 * ButterKnife binding for ModifyBankActivity. The constructor looks up each bound view id inside a
 * source view and assigns it to the matching activity field. unbind sets those fields back to
 * null.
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

public class ModifyBankActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null check in unbind relies on
   * this.
   */
  private ModifyBankActivity target;

  @UiThread
  public ModifyBankActivity_ViewBinding(ModifyBankActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBankActivity_ViewBinding(ModifyBankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error message.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.etModifybankName = Utils.findRequiredViewAsType(source, R.id.et_modifybank_name, "field 'etModifybankName'", EditText.class);
    target.etModifybankPhone = Utils.findRequiredViewAsType(source, R.id.et_modifybank_phone, "field 'etModifybankPhone'", EditText.class);
    target.etModifybankNum = Utils.findRequiredViewAsType(source, R.id.et_modifybank_num, "field 'etModifybankNum'", EditText.class);
    target.et_card_type = Utils.findRequiredViewAsType(source, R.id.et_card_type, "field 'et_card_type'", EditText.class);
    target.et_brank_name = Utils.findRequiredViewAsType(source, R.id.et_brank_name, "field 'et_brank_name'", EditText.class);
    target.btnBankAdd = Utils.findRequiredViewAsType(source, R.id.btn_bank_add, "field 'btnBankAdd'", Button.class);
    target.bg_statusview = Utils.findRequiredViewAsType(source, R.id.bg_statusview, "field 'bg_statusview'", TStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBankActivity target = this.target;
    // A second unbind call fails here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind call reaches the
    // guard above.
    this.target = null;

    // Setting each field to null stops the activity from keeping references to its views after
    // unbinding.
    target.top_back = null;
    target.top_title = null;
    target.etModifybankName = null;
    target.etModifybankPhone = null;
    target.etModifybankNum = null;
    target.et_card_type = null;
    target.et_brank_name = null;
    target.btnBankAdd = null;
    target.bg_statusview = null;
  }
}
