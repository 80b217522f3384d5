/*
 * Fills the fragment's seven bound view fields from its inflated root, looked up by id, and nulls
 * them on unbind. ButterKnife.bind in onCreateView creates this binding, and onDestroyView calls
 * unbind, so there is one construction and one unbind for each view the fragment creates.
 */
package com.galmevan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.pullrefresh.TStatusView;

public class CategorTemporaryFragment_ViewBinding implements Unbinder {
  private CategorTemporaryFragment target;

  @UiThread
  public CategorTemporaryFragment_ViewBinding(CategorTemporaryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view found has
    // another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rightContent = Utils.findRequiredViewAsType(source, R.id.right_content, "field 'rightContent'", PullRefreshView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TStatusView.class);
    target.fragment_container_lins = Utils.findRequiredViewAsType(source, R.id.fragment_container_lins, "field 'fragment_container_lins'", ConstraintLayout.class);
    target.main_search = Utils.findRequiredViewAsType(source, R.id.main_search, "field 'main_search'", EditText.class);
    target.rel_home_new = Utils.findRequiredViewAsType(source, R.id.rel_home_new, "field 'rel_home_new'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorTemporaryFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next bind.
    target.toolBar = null;
    target.recyclerView = null;
    target.rightContent = null;
    target.statusView = null;
    target.fragment_container_lins = null;
    target.main_search = null;
    target.rel_home_new = null;
  }
}
