/*
 * Looks up eleven views of an AssetsActivity by resource id, checks each one's widget type and
 * stores it in the matching activity field, then clears those fields again on unbind. Construction
 * must run on the UI thread after the activity's layout is in place, because every lookup searches
 * the given root view. The binder holds the activity only between construction and unbind, so a
 * second unbind fails the null check.
 */
package com.galmevan.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;

public class AssetsActivity_ViewBinding implements Unbinder {
    private AssetsActivity target;

    @UiThread
    public AssetsActivity_ViewBinding(AssetsActivity target) {
        // The one-argument form searches from the window's decor view, so any view in the
        // activity's content hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetsActivity_ViewBinding(AssetsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the message
        // carries the quoted field description, so a layout that drops one of these ids fails at
        // bind time instead of leaving a null field.
        target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.tvAssetsKqye = Utils.findRequiredViewAsType(source, R.id.tv_assets_kqye, "field 'tvAssetsKqye'", TextView.class);
        target.tvAssetsZhze = Utils.findRequiredViewAsType(source, R.id.tv_assets_zhze, "field 'tvAssetsZhze'", TextView.class);
        target.tvAssetsDjje = Utils.findRequiredViewAsType(source, R.id.tv_assets_djje, "field 'tvAssetsDjje'", TextView.class);
        target.tv_assets_gz = Utils.findRequiredViewAsType(source, R.id.tv_assets_gz, "field 'tv_assets_gz'", TextView.class);
        target.linAssetsTx = Utils.findRequiredViewAsType(source, R.id.lin_assets_tx, "field 'linAssetsTx'", LinearLayout.class);
        target.linAssetsCpzg = Utils.findRequiredViewAsType(source, R.id.lin_assets_cpzg, "field 'linAssetsCpzg'", LinearLayout.class);
        target.recycleview_assets = Utils.findRequiredViewAsType(source, R.id.recycleview_assets, "field 'recycleview_assets'", PullRefreshView.class);
        target.imageView39 = Utils.findRequiredViewAsType(source, R.id.imageView39, "field 'imageView39'", ImageView.class);
        target.imageView40 = Utils.findRequiredViewAsType(source, R.id.imageView40, "field 'imageView40'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any later unbind call hit the
        // check above.
        this.target = null;

        // Nulling every field lets the views be collected even while the activity object itself is
        // still referenced.
        target.top_back = null;
        target.top_title = null;
        target.tvAssetsKqye = null;
        target.tvAssetsZhze = null;
        target.tvAssetsDjje = null;
        target.tv_assets_gz = null;
        target.linAssetsTx = null;
        target.linAssetsCpzg = null;
        target.recycleview_assets = null;
        target.imageView39 = null;
        target.imageView40 = null;
    }
}
