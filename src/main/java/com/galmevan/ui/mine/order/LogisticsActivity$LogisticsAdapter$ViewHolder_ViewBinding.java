/*
 * Binds the view holder's twelve view fields to the matching views of one item layout, and later
 * clears them. The constructor looks up each view by resource id inside the source view and casts
 * it to the field's type. unbind drops the holder reference first and then nulls every field, so a
 * second unbind call fails instead of passing silently.
 */
package com.galmevan.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class LogisticsActivity$LogisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; setting it to null in unbind marks the binding as cleared.
   */
  private LogisticsActivity.LogisticsAdapter.ViewHolder target;

  @UiThread
  public LogisticsActivity$LogisticsAdapter$ViewHolder_ViewBinding(
      LogisticsActivity.LogisticsAdapter.ViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent from source or
    // the view has a different type, and the quoted text names the field in that error.
    target.imageView55 = Utils.findRequiredViewAsType(source, R.id.imageView55, "field 'imageView55'", ImageView.class);
    target.textView100 = Utils.findRequiredViewAsType(source, R.id.textView100, "field 'textView100'", TextView.class);
    target.textView101 = Utils.findRequiredViewAsType(source, R.id.textView101, "field 'textView101'", TextView.class);
    target.imageView56 = Utils.findRequiredViewAsType(source, R.id.imageView56, "field 'imageView56'", ImageView.class);
    target.textView102 = Utils.findRequiredViewAsType(source, R.id.textView102, "field 'textView102'", TextView.class);
    target.textView103 = Utils.findRequiredViewAsType(source, R.id.textView103, "field 'textView103'", TextView.class);
    target.imageView57 = Utils.findRequiredViewAsType(source, R.id.imageView57, "field 'imageView57'", ImageView.class);
    target.textView104 = Utils.findRequiredViewAsType(source, R.id.textView104, "field 'textView104'", TextView.class);
    target.textView105 = Utils.findRequiredViewAsType(source, R.id.textView105, "field 'textView105'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it through super, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity.LogisticsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Nulling the view references means the holder no longer keeps these views reachable.
    target.imageView55 = null;
    target.textView100 = null;
    target.textView101 = null;
    target.imageView56 = null;
    target.textView102 = null;
    target.textView103 = null;
    target.imageView57 = null;
    target.textView104 = null;
    target.textView105 = null;
    target.linearLayout = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
  }
}
