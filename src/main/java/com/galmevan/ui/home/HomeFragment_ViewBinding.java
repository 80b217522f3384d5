/*
 * Finds HomeFragment's pull-to-refresh list and message layout by id in the given view and stores
 * them in the fragment's fields. unbind sets both back to null and may run only once.
 */
package com.galmevan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

/**
 * Binds the home list and the message button of HomeFragment to the inflated layout, and clears them on unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class.
    target.home_recyclerview = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'home_recyclerview'", PullRefreshView.class);
    target.rel_home_new = Utils.findRequiredViewAsType(source, R.id.rel_home_new, "field 'rel_home_new'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_recyclerview = null;
    target.rel_home_new = null;
  }
}
