/*
 * ButterKnife binding for CategorFragment. The constructor looks up six views by id in source and
 * stores each in the matching fragment field, throwing with the given field description if a view
 * is missing or has the wrong type. unbind nulls those fields and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.galmevan.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.pullrefresh.TStatusView;

/**
 * 分类页
 */

public class CategorFragment_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private CategorFragment target;

    @UiThread
    public CategorFragment_ViewBinding(CategorFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rightContent = Utils.findRequiredViewAsType(source, R.id.right_content, "field 'rightContent'", PullRefreshView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TStatusView.class);
        target.fragment_container_lins = Utils.findRequiredViewAsType(source, R.id.fragment_container_lins, "field 'fragment_container_lins'", ConstraintLayout.class);
        target.main_search = Utils.findRequiredViewAsType(source, R.id.main_search, "field 'main_search'", EditText.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        CategorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeated unbind fails the check above.
        this.target = null;

        // Nulling the fields stops the fragment from holding the destroyed views.
        target.toolBar = null;
        target.recyclerView = null;
        target.rightContent = null;
        target.statusView = null;
        target.fragment_container_lins = null;
        target.main_search = null;

    }
}
