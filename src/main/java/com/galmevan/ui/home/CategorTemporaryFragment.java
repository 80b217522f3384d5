/*
 * Shows a two-pane screen with menu categories on the left, the goods of the selected category on
 * the right, a search box and a news shortcut. Each onStart builds a new CategoryAdapter, clears
 * the right list and calls initData to request the menu. On success the menu fills the left list
 * and loadSubCategories(0) moves the selection flag, then loadSubCategoriesData requests up to 100
 * goods into the right list. A tap on a category clears the right list and repeats this path with
 * the tapped index. Each goods row is an Epoxy model whose bind starts a DownTextView countdown
 * and opens product details on tap unless the sale has ended.
 */
package com.galmevan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.galmevan.common.base.BasePresenterFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.views.DownTextView;
import com.galmevan.ui.classify.activity.CategorActivity;
import com.galmevan.ui.classify.adapter.CategoryAdapter;
import com.galmevan.ui.classify.bean.CategoryBean;
import com.galmevan.ui.home.bean.ProductListBean;
import com.galmevan.ui.news.MyNewsActivity;
import com.galmevan.ui.product.ProductDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CategorTemporaryFragment extends BasePresenterFragment implements TextView.OnEditorActionListener {

    @BindView(R.id.status_view)
    TStatusView statusView;
    @BindView(R.id.tool_bar)
    FrameLayout toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.right_content)
    PullRefreshView rightContent;
    @BindView(R.id.fragment_container_lins)
    ConstraintLayout fragment_container_lins;
    @BindView(R.id.main_search)
    EditText main_search;
    @BindView(R.id.rel_home_new)
    RelativeLayout rel_home_new;

    /**
     * Written by every row's bind. They are fields of the fragment, so all rows share them, and
     * they only hold meaningful values during the bind that wrote them.
     */
    private long nowTime;
    private long startTime,endTime;
    /**
     * The index whose selection flag loadSubCategories clears before it marks the new index.
     */
    private int lastSelectedPosition = 0;
    private CategoryAdapter adapter;
    private SubCategoriesAdapter rightAdapter;
    /** The goods request in flight; a new load disposes it, so an earlier category's reply never lands. */
    private Disposable goodsRequest;


    public static CategorTemporaryFragment newInstance() {
        CategorTemporaryFragment fragment = new CategorTemporaryFragment();
        return fragment;
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        // The Unbinder is kept so that onDestroyView can null the bound views again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The fragment handles the search box's editor action itself in onEditorAction.
        main_search.setOnEditorActionListener(this);
        rightAdapter = new SubCategoriesAdapter();
        rightContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightContent.setAdapter(rightAdapter);

        // The empty error handler means a failure in the click stream is ignored rather than
        // passed to RxJava's global error handler.
        RxView.clicks(rel_home_new).subscribe(o -> {
            Intent intent = new Intent(getActivity(), MyNewsActivity.class);
            startActivity(intent);
        }, throwable -> {});

    }
    @Override
    public void onStart() {
        super.onStart();
        main_search.setText("");
        // A fresh CategoryAdapter starts empty; without recreating it, initData would append a
        // second copy of the menu on each onStart.
        adapter = new CategoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Drops goods from an earlier visit so they don't stay on screen under the new menu while
        // it loads.
        rightAdapter.clear();
        statusView.showLoading();
        initData();
        adapter.setOnClickListener(v -> {
            try {
                rightAdapter.clear();
                // The index comes from a view tag that CategoryAdapter must set. A missing tag
                // makes the unboxing throw, and the catch below only logs it.
                int index = (Integer) v.getTag(R.string.tag_index);
                loadSubCategories(index);
            }catch (Exception e){
                Log.e(TAG,"error",e);
            }

        });
    }

    public void initData() {
        JSONObject requestData = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        addDisposable(Api.getInstanceGson().findMenu(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    statusView.finish();
                    // Success is signalled by the code "200" in the response body. Any other code
                    // shows the server's message as an empty state.
                    if (response.code.equals("200")) {
                        if (response.data.size() == 0) {
                            statusView.showEmpty(response.getMsg());
                        } else {
                            adapter.getList().addAll(response.data);
                            adapter.notifyDataSetChanged();
                            // Selecting index 0 is what starts the first goods request. An empty
                            // menu never gets here, so index 0 always exists at this point.
                            loadSubCategories(0);
                        }
                    } else {
                        statusView.showEmpty(response.getMsg());
                    }
                }, throwable -> {
                    // On a network failure only finish is called: no goods request follows and no
                    // message is shown from here.
                    statusView.finish();
                }));
    }
    /**
     * Moves the selection mark from lastSelectedPosition to selectedIndex, then fetches that
     * category's goods.
     */
    private void loadSubCategories(int selectedIndex) {
        // This runs before the bounds check, so an index past the end throws
        // IndexOutOfBoundsException here. The click path catches and logs that exception.
        adapter.getList().get(selectedIndex).setSelected(true);
        // Example: lastSelectedPosition 2 and a tap on index 5 in a menu of 8 unset item 2 and set
        // item 5, then request the goods of item 5.
        if (adapter.getList().size() > lastSelectedPosition && adapter.getList().size() > selectedIndex) {
            adapter.getList().get(lastSelectedPosition).setSelected(false);
            adapter.getList().get(selectedIndex).setSelected(true);
            adapter.notifyDataSetChanged();

            // Every tap refetches, as the click listener has cleared the right list.
            lastSelectedPosition = selectedIndex;
            CategoryBean.Data cBean = adapter.getList().get(lastSelectedPosition);
            loadSubCategoriesData(cBean.getId());
        }
    }
    /**
     * Sends {"id": id, "pageSize": "100"}. Only one page is requested, so a category with more
     * than 100 goods shows the first 100.
     */
    private void loadSubCategoriesData(String id) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", id);
            requestData.put("pageSize", "100");
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        if (goodsRequest != null) {
            goodsRequest.dispose();
        }
        // The handle is assigned inside the call so that the next load can dispose this request
        // through goodsRequest.
        addDisposable(goodsRequest = Api.getInstanceGson().findShopList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code.equals("200")) {
                        // setList appends to the existing models, so the right list has to be
                        // cleared before each load. onStart and the category click listener both
                        // do that.
                        rightAdapter.setList(response.data);
                        rightAdapter.notifyDataSetChanged();
                    }else {
                        rightContent.showEmpty(response.msg);
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // The generated unbind throws if it runs twice, so it depends on exactly one bind in each
        // onCreateView.
        unbinder.unbind();
    }
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A hardware Enter comes as a key down and a key up; only the down searches.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Non-blank text opens the category screen with the query as the last argument. Empty text
        // shows a toast asking for a goods name instead.
        if (!StringUtil.isEmpty(textView.getText().toString())){
            CategorActivity.open(getActivity(),"1",  "",textView.getText().toString());
        }else {
            ToastUtil.show("请输入商品名称！");
        }


        // Returning true consumes the action, so the keyboard's default handling doesn't also run.
        return true;
    }

    /**
     * Holds one GoodsViewHolder model per goods item in Epoxy's models list. setList only appends;
     * clear empties the list and redraws it.
     */
    public class SubCategoriesAdapter extends EpoxyAdapter {

        /**
         * setList doesn't notify the adapter; the caller calls notifyDataSetChanged after it.
         */
        void setList(List<ProductListBean.Data> goodsList){
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsViewHolder goodsViewHolder = new GoodsViewHolder();
                goodsViewHolder.setData(goodsList.get(i));
                models.add(goodsViewHolder);
            }
            Log.e("msgList", "" + goodsList.size());
        }

        public void clear(){
            models.clear();
            notifyDataSetChanged();
        }

        /**
         * Epoxy model for one goods row. It keeps the item set by setData and writes it into a
         * ViewHolder created by createNewHolder.
         */
        public class GoodsViewHolder extends EpoxyModelWithHolder<GoodsViewHolder.ViewHolder> {


             ProductListBean.Data data;
             public void setData(ProductListBean.Data data){
                this.data = data;
            }

            @Override
            protected ViewHolder createNewHolder() {
                return new ViewHolder();
            }
            @Override
            public void bind(@NonNull ViewHolder viewHolder) {
                super.bind(viewHolder);
                ImageUtil.displayImage(data.coverImgPath, viewHolder.imageLotsPhoto);
                viewHolder.tvLotsTitle.setText(data.goodsName);
                viewHolder.tvLotsPrice.setText("￥" + data.goodsStartingPrice);//起拍价
                viewHolder.tvLotsScprice.setText("￥" + data.goodsMarketPrice);
                // nowTime, startTime and endTime are subtracted from each other directly, so all
                // three must be in the same unit.
                nowTime = DateUtil.getCurTimeLong();
                startTime = data.startTime;
                endTime = data.endTime;
                // Called before init on every bind, because a holder can be recycled from a row
                // that had its own countdown running.
                if (viewHolder.tvLotsCountDown != null) {
                    viewHolder.tvLotsCountDown.cancel();
                }
                // The ended overlay is hidden on each bind and shown again only by runDown, so a
                // recycled row doesn't keep another row's overlay.
                viewHolder.tvItemBg.setVisibility(View.GONE);
                // Example: a start 60000 ahead of now and an end 3600000 after the start call
                // init(60000, 3600000, 0, …).
                if ((startTime - nowTime) > 0) {//未开始,倒计时到开始时间
                    viewHolder.tvLotsCountDown.init(startTime - nowTime,endTime - startTime,0, new DownTextView.CouponDownInterface() {
                        @Override
                        public void runDown() {//已经结束
                            viewHolder.tvItemBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void runText(long countTime, int timeType) {

                        }
                    });


                } else {//已开始或已结束,已结束的倒计时立即结束
                    // A sale that has started calls init(0, end − now, 1, …). When the end has
                    // passed, that second value is negative.
                    viewHolder.tvLotsCountDown.init(0, endTime - nowTime,1, new DownTextView.CouponDownInterface() {
                        @Override
                        public void runDown() {//已经结束
                            viewHolder.tvItemBg.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void runText(long countTime, int timeType) {

                        }
                    });
                }
                // throttleFirst passes the first tap and drops any further taps within the next
                // second.
                RxView.clicks(viewHolder.llItem).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // A visible overlay marks an ended sale, so the tap only shows a toast.
                    // Otherwise product details open for this item's id.
                    if (viewHolder.tvItemBg.getVisibility() == View.VISIBLE) {
                        ToastUtil.show("本场次已经结束");
                        return;
                    }
                    ProductDetailActivity.open(getActivity(), data.id, "3", "2", data.goodDetailType);
                }, throwable -> {
                });
            }

            @Override
            protected int getDefaultLayout() {
                return R.layout.item_categor;
            }

            /**
             * The views of one row. ButterKnife fills these fields in bindView through the
             * generated ViewHolder_ViewBinding class.
             */
            public class ViewHolder extends EpoxyHolder{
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
                    ButterKnife.bind(this,itemView);
                }
            }
        }
    }
}
