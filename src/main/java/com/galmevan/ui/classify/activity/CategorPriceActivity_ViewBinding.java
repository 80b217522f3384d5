/*
 * Fills seventeen view fields of CategorPriceActivity from its window and clears the same
 * seventeen on unbind. The lookups come in four id groups. The first is the top bar with a
 * DownIntoPriceView and an ImageView. The second is an image, texts and a LinearLayout around
 * tv_price_name, and the third is an image, four texts and a RelativeLayout around tv_good_name.
 * The last is a PullRefreshView with a Button. Each lookup throws an exception if the id is
 * missing or the view has another class, and unbind may run only once.
 */
package com.galmevan.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.views.CircleImageView;
import com.galmevan.common.views.DownIntoPriceView;

public class CategorPriceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. The null check there turns a repeated call into an
     * IllegalStateException.
     */
    private CategorPriceActivity target;

    @UiThread
    public CategorPriceActivity_ViewBinding(CategorPriceActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategorPriceActivity_ViewBinding(CategorPriceActivity target, View source) {
        this.target = target;

        target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", RelativeLayout.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        // The view under tv_down_time must be a DownIntoPriceView or a subclass of it, or the cast
        // check here fails.
        target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", DownIntoPriceView.class);
        target.image_down_time = Utils.findRequiredViewAsType(source, R.id.image_down_time, "field 'image_down_time'", ImageView.class);

        // The id looked up is spelled imame_price_head. Renaming the field means changing it both
        // here and in unbind.
        target.imamePriceHead = Utils.findRequiredViewAsType(source, R.id.imame_price_head, "field 'imamePriceHead'", CircleImageView.class);
        target.tvPriceName = Utils.findRequiredViewAsType(source, R.id.tv_price_name, "field 'tvPriceName'", TextView.class);
        target.tvPriceNow = Utils.findRequiredViewAsType(source, R.id.tv_price_now, "field 'tvPriceNow'", TextView.class);
        target.tvPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tvPriceOne'", TextView.class);
        target.linPriceName = Utils.findRequiredViewAsType(source, R.id.lin_price_name, "field 'linPriceName'", LinearLayout.class);

        target.imageGoodHead = Utils.findRequiredViewAsType(source, R.id.image_good_head, "field 'imageGoodHead'", ImageView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvGoodQpprice = Utils.findRequiredViewAsType(source, R.id.tv_good_qpprice, "field 'tvGoodQpprice'", TextView.class);
        target.tvGoodScprice = Utils.findRequiredViewAsType(source, R.id.tv_good_scprice, "field 'tvGoodScprice'", TextView.class);
        target.tvGoodOneprice = Utils.findRequiredViewAsType(source, R.id.tv_good_oneprice, "field 'tvGoodOneprice'", TextView.class);
        // linPriceProduct is typed as RelativeLayout. Giving this id another layout type in the
        // XML makes the lookup fail.
        target.linPriceProduct = Utils.findRequiredViewAsType(source, R.id.lin_price_product, "field 'linPriceProduct'", RelativeLayout.class);

        target.recycleviewPrice = Utils.findRequiredViewAsType(source, R.id.recycleview_price, "field 'recycleviewPrice'", PullRefreshView.class);
        target.btnPriceTo = Utils.findRequiredViewAsType(source, R.id.btn_price_to, "field 'btnPriceTo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategorPriceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here in the same groups. A field added to
        // the constructor must be added here too, or it keeps its view after unbind.
        target.topBack = null;
        target.topTitle = null;
        target.tv_down_time = null;
        target.image_down_time = null;

        target.imamePriceHead = null;
        target.tvPriceName = null;
        target.tvPriceNow = null;
        target.tvPriceOne = null;
        target.linPriceName = null;
        target.imageGoodHead = null;
        target.tvGoodName = null;
        target.tvGoodQpprice = null;
        target.tvGoodScprice = null;
        target.tvGoodOneprice = null;
        target.linPriceProduct = null;

        target.recycleviewPrice = null;
        target.btnPriceTo = null;
    }
}
