/*
 * Connects the three views of the history screen to CategorHistoryActivity's fields and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window, so it
 * works only after the content view is set. A second unbind throws because target is nulled first.
 */
package com.galmevan.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class CategorHistoryActivity_ViewBinding implements Unbinder {
    private CategorHistoryActivity target;

    @UiThread
    public CategorHistoryActivity_ViewBinding(CategorHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategorHistoryActivity_ViewBinding(CategorHistoryActivity target, View source) {
        this.target = target;

        // An id that is missing from the source view, or a view of another class, throws an
        // exception naming the field.
        target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.history_recycleview = Utils.findRequiredViewAsType(source, R.id.history_recycleview, "field 'history_recycleview'", PullRefreshView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CategorHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_back = null;
        target.top_title = null;
        target.history_recycleview = null;
    }
}
