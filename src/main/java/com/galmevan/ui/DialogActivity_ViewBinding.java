/*
 * Butter Knife binder for DialogActivity. The constructor finds the five views by id in the decor
 * view or a given source and assigns them to the activity's fields, and unbind() sets them back to
 * null. Each binder can be unbound only once.
 */
package com.galmevan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the string names
    // the field in that error.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    target.updateVersionName = Utils.findRequiredViewAsType(source, R.id.update_version_name, "field 'updateVersionName'", TextView.class);
    target.updateVersionMemo = Utils.findRequiredViewAsType(source, R.id.update_version_memo, "field 'updateVersionMemo'", TextView.class);
    target.installNow = Utils.findRequiredViewAsType(source, R.id.install_now, "field 'installNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.versionName = null;
    target.updateVersionName = null;
    target.updateVersionMemo = null;
    target.installNow = null;
  }
}
