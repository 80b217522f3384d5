/*
 * Looks up three views by id and stores them straight into fields of the HistoryActivity it is
 * given, keeping that activity so unbind can null the same fields later. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root passed
 * in. Binding must run before the fields are read, and unbind may run only once per binding.
 */
package com.galmevan.ui.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

/**
 * Binds the title bar and the bid list of HistoryActivity, and clears them again on unbind.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view holds the content only after the activity has set it, so a binding made
    // earlier fails its required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type; the
    // quoted field name only feeds that error text.
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.history_recycleview = Utils.findRequiredViewAsType(source, R.id.history_recycleview, "field 'history_recycleview'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind stop at the check above.
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.history_recycleview = null;
  }
}
