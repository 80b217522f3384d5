/*
 * Connects HelpCenterActivity's @BindView fields to the views in its layout and later disconnects
 * them. The constructor looks up each id under a root view and assigns the cast result straight
 * into the activity's package-private fields, which is why this class sits in the same package.
 * unbind reverses this by nulling the same fields.
 */
package com.galmevan.ui.mine.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // With only the activity given, the window's decor view is the search root, so every id in the
    // content layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call fail instead
    // of leaving the field null. The quoted field name appears in that failure's message.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.lin_help_lxkf = Utils.findRequiredViewAsType(source, R.id.lin_help_lxkf, "field 'lin_help_lxkf'", LinearLayout.class);
    target.lin_help_cjwt = Utils.findRequiredViewAsType(source, R.id.lin_help_cjwt, "field 'lin_help_cjwt'", LinearLayout.class);
    target.lin_help_hqsyczlc = Utils.findRequiredViewAsType(source, R.id.lin_help_hqsyczlc, "field 'lin_help_hqsyczlc'", LinearLayout.class);
    target.lin_help_cjpmczlc = Utils.findRequiredViewAsType(source, R.id.lin_help_cjpmczlc, "field 'lin_help_cjpmczlc'", LinearLayout.class);
    target.lin_help_dlzcczlc = Utils.findRequiredViewAsType(source, R.id.lin_help_dlzcczlc, "field 'lin_help_dlzcczlc'", LinearLayout.class);
    target.lin_help_bk = Utils.findRequiredViewAsType(source, R.id.lin_help_bk, "field 'lin_help_bk'", LinearLayout.class);
    target.linHelpTglc = Utils.findRequiredViewAsType(source, R.id.lin_help_tglc, "field 'linHelpTglc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.lin_help_lxkf = null;
    target.lin_help_cjwt = null;
    target.lin_help_hqsyczlc = null;
    target.lin_help_cjpmczlc = null;
    target.lin_help_dlzcczlc = null;
    target.lin_help_bk = null;
    target.linHelpTglc = null;
  }
}
