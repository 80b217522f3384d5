/*
 * Shows a two-column grid of goods, either searched by keyword or listed by category id, chosen by
 * the which extra that open passes in. initView reads the extras and shows either the search bar
 * or the title bar. onStart builds a fresh adapter and calls initData, which posts a JSON query
 * and fills LotsAdapter with one GoodsViewHolder model per result. Each model binds a photo, a
 * title, prices and a countdown, and a click opens the product detail unless the ended overlay is
 * showing. An editor action and a pull-to-refresh both rerun the query, and a FinishEvent closes
 * the screen.
 */
package com.galmevan.ui.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.base.IEventBus;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.views.DownTextView;
import com.galmevan.ui.classify.activity.event.FinishEvent;
import com.galmevan.ui.home.adapter.HomePageItemDecoration;
import com.galmevan.ui.home.bean.ProductListBean;
import com.galmevan.ui.product.ProductDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//分类商品页面
public class CategorActivity extends BasePresenterActivity implements EditText.OnEditorActionListener, IEventBus {

    @BindView(R.id.top_back)
    RelativeLayout topBack;
    /**
     * Title in id mode and keyword in search mode; onEditorAction overwrites it with the typed
     * text, and initData sends it only when which is "1".
     */
    private String name;
    private String which;
    private String id;
    @BindView(R.id.rel_back)
    RelativeLayout relBack;
    @BindView(R.id.main_search)
    EditText mainSearch;
    @BindView(R.id.head_catagor)
    LinearLayout headCatagor;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.rel_head)
    RelativeLayout relHead;

    Unbinder unbinder;
    @BindView(R.id.categor_recycle)
    PullRefreshView categorRecycle;
    private LotsAdapter lotsAdapter;
    private Disposable loading;//进行中的查询,新查询开始时取消
    /**
     * Written by each model's bind and read only within that same bind, so models never see each
     * other's values.
     */
    private long nowTime;
    private long startTime;
    private long endTime;


    public CategorActivity() {
    }

    /**
     * The which argument decides the query: "1" searches by goodsName as a keyword, any other
     * value queries by id and shows goodsName as the title.
     */
    public static void open(Context context, String which, String id, String goodsName) {
        Intent intent = new Intent(context, CategorActivity.class);
        intent.putExtra("which", which);//1--搜索关键字 其他--按id查询
        intent.putExtra("id", id);
        intent.putExtra("name", goodsName);
        context.startActivity(intent);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_categor;
    }

    @Override
    public void initView() {
        // Must run first, because every statement below uses a bound view.
        unbinder = ButterKnife.bind(this);
        mainSearch.setOnEditorActionListener(this);
        topBack.setOnClickListener(v -> finish());
        relBack.setOnClickListener(v -> finish());
        name = getIntent().getStringExtra("name");
        which = getIntent().getStringExtra("which");
        id = getIntent().getStringExtra("id");
        // Throws if the activity was started without a which extra, since which is then null.
        if (which.equals("1")) {
            mainSearch.setText(name);
            // Puts the cursor after the prefilled keyword; name is used as is, so a null name
            // extra would throw here.
            mainSearch.setSelection(name.length());
            headCatagor.setVisibility(View.VISIBLE);
            relHead.setVisibility(View.GONE);
        } else {
            topTitle.setText(name);
            headCatagor.setVisibility(View.GONE);
            relHead.setVisibility(View.VISIBLE);
        }
        categorRecycle.setEnableRefresh(true);
        // Clears the models and starts a new query, but finishRefresh runs at once rather than
        // when the response arrives.
        categorRecycle.setOnRefreshListener(refreshlayout -> {
            lotsAdapter.clear();
            initData();
            categorRecycle.finishRefresh();
        });
        lotsAdapter = new LotsAdapter();
        categorRecycle.addItemDecoration(new HomePageItemDecoration(10));
        // Two columns, which matches itemWidth in GoodsViewHolder, where each cell takes half of
        // the screen width less a margin.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        categorRecycle.setLayoutManager(layoutManager);
        categorRecycle.setAdapter(lotsAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the adapter from initView and reloads every time the screen becomes visible
        // again, for example after returning from the product detail.
        lotsAdapter = new LotsAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        categorRecycle.setLayoutManager(layoutManager);
        categorRecycle.setAdapter(lotsAdapter);
        categorRecycle.showLoading();
        initData();
    }

    /**
     * Builds the request body from the current mode, cancels any query still running, and fills
     * the list from the response on the main thread.
     */
    private void initData() {
        JSONObject requestData = new JSONObject();
        try {
            if (which.equals("1")) {
                requestData.put("keyWord", name);
            } else {
                requestData.put("id", id);
            }

            // The page size is sent as a string, and only one page of up to 100 goods is ever
            // requested.
            requestData.put("pageSize", "100");
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        // Disposing the earlier query keeps a slow older response from overwriting the list of a
        // newer search.
        if (loading != null) {
            loading.dispose();
        }
        loading = Api.getInstanceGson().findShopList(body).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    categorRecycle.finishLoading();
                    // The status code is compared as a string, so a null code would throw inside
                    // the subscriber.
                    if (response.code.equals("200")) {
                        // An empty result clears the adapter and shows the server message as the
                        // empty state.
                        if (response.data.size() == 0) {
                            lotsAdapter.clear();
                            lotsAdapter.notifyDataSetChanged();
                            categorRecycle.showEmpty(response.msg);
                        } else {
                            // setList appends to the existing models; every caller of initData
                            // clears the adapter or replaces it first.
                            lotsAdapter.setList(response.data);
                            lotsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any code other than "200" shows the message both as the empty state and
                        // as a toast.
                        categorRecycle.showEmpty(response.msg);
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    // On a network or parse error only the loading state ends, and the list keeps
                    // whatever it showed before.
                    categorRecycle.finishLoading();
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text shows a toast and leaves the current list untouched; returning true marks the
        // editor action as handled.
        name = v.getText().toString();
        if (!StringUtil.isEmpty(name)) {
            lotsAdapter.clear();
            categorRecycle.showLoading();
            initData();
        } else {
            ToastUtil.show("请输入商品名称！");
        }
        return true;
    }

    /**
     * Runs on the main thread whenever a FinishEvent is posted, closing this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }


    /**
     * Holds one GoodsViewHolder model per product in the models list inherited from EpoxyAdapter.
     */
    public class LotsAdapter extends EpoxyAdapter {

        /**
         * 商品
         *
         * @param list
         */
        void setList(List<ProductListBean.Data> list) {
            // Wraps each product in its own model, keeping the order of the response.
            for (int i = 0; i < list.size(); i++) {
                GoodsViewHolder goodsViewHolder = new GoodsViewHolder();
                goodsViewHolder.setData(list.get(i));
                models.add(goodsViewHolder);
            }
            Log.e("msgList", list.size() + "");
        }

        /**
         * 清除本地数据
         */

        void clear() {
            // Only empties the models; the callers of clear decide whether to notify the view.
            models.clear();
        }


        public class GoodsViewHolder extends EpoxyModelWithHolder<GoodsViewHolder.ViewHolder> {
            ProductListBean.Data data;

            /**
             * Computed once per model when it is created, from the current screen size; for a
             * 1080-pixel-wide screen it gives (1080 - 50) / 2 = 515.
             */
            private int itemWidth = (getScreenRect().width() - 50) / 2;

            public void setData(ProductListBean.Data data) {
                this.data = data;
            }

            @Override
            protected int getDefaultLayout() {
                return R.layout.item_lots;
            }

            @Override
            protected ViewHolder createNewHolder() {
                return new ViewHolder();
            }

            private ViewGroup.LayoutParams layoutParams;

            @Override
            public void bind(@NonNull ViewHolder viewHolder) {
                super.bind(viewHolder);
                ImageUtil.displayImage(data.coverImgPath, viewHolder.imageLotsPhoto);
                viewHolder.tvLotsTitle.setText(data.goodsName);
                viewHolder.tvLotsPrice.setText("￥" + data.goodsStartingPrice);
                viewHolder.tvLotsScprice.setText("￥" + data.goodsMarketPrice);
                // Resizes the photo to itemWidth on both sides so every photo is square and fills
                // its column.
                layoutParams = viewHolder.imageLotsPhoto.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                nowTime = DateUtil.getCurTimeLong();
                startTime = data.startTime;
                endTime = data.endTime;
                // A reused holder may still run the countdown of a previous product, so it is
                // cancelled before a new one starts.
                if (viewHolder.tvLotsCountDown != null) {
                    viewHolder.tvLotsCountDown.cancel();
                }
                // The ended overlay is hidden again because a reused holder may still show it from
                // an earlier product.
                viewHolder.tvItemBg.setVisibility(View.GONE);
                // Example: a start 60000 ms from now and an end one hour after that start pass
                // 60000 and 3600000 with mode 0.
                if (startTime - nowTime > 0) {
                    //未开始
                    viewHolder.tvLotsCountDown.init(startTime - nowTime, endTime - startTime, 0, new DownTextView.CouponDownInterface() {
                        @Override
                        public void runText(long time, int downType) {

                        }

                        @Override
                        public void runDown() {
                            // The overlay set visible here is what the click handler below checks
                            // to block opening an ended sale.
                            viewHolder.tvItemBg.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    //已开始或已结束,已结束的倒计时立即结束
                    viewHolder.tvLotsCountDown.init(0, endTime - nowTime, 1
                            , new DownTextView.CouponDownInterface() {
                                @Override
                                public void runText(long time, int downType) {

                                }

                                @Override
                                public void runDown() {
                                    viewHolder.tvItemBg.setVisibility(View.VISIBLE);
                                }
                            });
                }
                // throttleFirst lets only the first click in each one-second window through, so a
                // double tap opens the detail once; errors are ignored.
                RxView.clicks(viewHolder.llItem)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (viewHolder.tvItemBg.getVisibility() == View.VISIBLE) {
                                ToastUtil.show("本场次已经结束");
                            } else {
                                ProductDetailActivity.open(CategorActivity.this, data.id, "3", "2", data.goodDetailType);
                            }
                        }, throwable -> {
                        });
            }

            /**
             * Reads the default display size in pixels from the window service of the enclosing
             * activity.
             */
            private Rect getScreenRect() {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Point pt = new Point();
                wm.getDefaultDisplay().getSize(pt);
                return new Rect(0, 0, pt.x, pt.y);
            }

            public class ViewHolder extends EpoxyHolder {
                @BindView(R.id.image_lots_photo)
                ImageView imageLotsPhoto;
                @BindView(R.id.tv_lots_countDown)
                DownTextView tvLotsCountDown;
                @BindView(R.id.tv_lots_title)
                AppCompatTextView tvLotsTitle;
                @BindView(R.id.tv_lots_price)
                AppCompatTextView tvLotsPrice;
                @BindView(R.id.tv_lots_scprice)
                AppCompatTextView tvLotsScprice;
                @BindView(R.id.ll_item)
                LinearLayout llItem;
                @BindView(R.id.tv_item_bg)
                TextView tvItemBg;
                @BindView(R.id.lin_item_good)
                LinearLayout linItemGood;


                @Override
                protected void bindView(View itemView) {
                    // Fills the annotated fields from the item view through the matching view
                    // binding class.
                    ButterKnife.bind(this, itemView);

                }
            }
        }
    }
}
