/*
 * Looks up the title bar and the tracking list of LogisticsActivity and stores them in its fields.
 * unbind() nulls them again and may run only once. A missing id or a view of another type makes
 * Utils throw during binding.
 */
package com.galmevan.ui.mine.order;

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
 * Binds the title bar and the step list of LogisticsActivity, and clears them again on unbind.
 */
public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Searching from the decor view needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    // The found view must be a PullRefreshView, or the typed lookup throws.
    target.recycleview_logistics = Utils.findRequiredViewAsType(source, R.id.recycleview_logistics, "field 'recycleview_logistics'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // After the first unbind this.target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back = null;
    target.top_title = null;
    target.recycleview_logistics = null;
  }
}
