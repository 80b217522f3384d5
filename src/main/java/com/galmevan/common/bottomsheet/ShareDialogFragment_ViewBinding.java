/*
 * Fills ShareDialogFragment's five LinearLayout fields from the inflated view by id, and unbind
 * sets them back to null. The fragment gets an instance of this as the Unbinder returned by
 * ButterKnife.bind.
 */
package com.galmevan.common.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  @UiThread
  public ShareDialogFragment_ViewBinding(ShareDialogFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LinearLayout; the quoted field name goes
    // into that error message.
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.lin_wxhy, "field 'llWechat'", LinearLayout.class);
    target.llMoment = Utils.findRequiredViewAsType(source, R.id.lin_wxpyq, "field 'llMoment'", LinearLayout.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.lin_qqhy, "field 'llQq'", LinearLayout.class);
    target.llQqzone = Utils.findRequiredViewAsType(source, R.id.lin_qqkj, "field 'llQqzone'", LinearLayout.class);
    target.lincancel = Utils.findRequiredViewAsType(source, R.id.lin_cancel, "field 'lincancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWechat = null;
    target.llMoment = null;
    target.llQq = null;
    target.llQqzone = null;
    target.lincancel = null;
  }
}
