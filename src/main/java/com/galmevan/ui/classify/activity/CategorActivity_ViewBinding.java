/*
 * Looks up the category screen's seven header, search and list views by id and stores them in the
 * activity's fields, then clears them on unbind. The one-argument constructor searches the
 * window's decor view, so the whole activity layout is the source. The two-argument form lets a
 * caller pass any root view instead. A second unbind throws, because the target reference is
 * dropped on the first.
 */
package com.galmevan.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class CategorActivity_ViewBinding implements Unbinder {
  private CategorActivity target;

  @UiThread
  public CategorActivity_ViewBinding(CategorActivity target) {
    // Delegates so that both constructors share the same lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorActivity_ViewBinding(CategorActivity target, View source) {
    this.target = target;

    target.relBack = Utils.findRequiredViewAsType(source, R.id.rel_back, "field 'relBack'", RelativeLayout.class);
    target.mainSearch = Utils.findRequiredViewAsType(source, R.id.main_search, "field 'mainSearch'", EditText.class);
    target.headCatagor = Utils.findRequiredViewAsType(source, R.id.head_catagor, "field 'headCatagor'", LinearLayout.class);
    target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    // The list is looked up as a PullRefreshView, so a view of another type under this id fails
    // here rather than at its first use.
    target.categorRecycle = Utils.findRequiredViewAsType(source, R.id.categor_recycle, "field 'categorRecycle'", PullRefreshView.class);
    target.relHead = Utils.findRequiredViewAsType(source, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relBack = null;
    target.mainSearch = null;
    target.headCatagor = null;
    target.topBack = null;
    target.topTitle = null;
    target.categorRecycle = null;
    target.relHead = null;
  }
}
