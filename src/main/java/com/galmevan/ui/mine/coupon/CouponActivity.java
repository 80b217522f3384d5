/*
 * Shows a paged list of recommend records for the current status, with two tabs that switch status
 * between "1" and "0", plus pull-to-refresh and load-more. Every path clears or extends the shared
 * list, sets curPage and calls initData. initData posts curPage, a page size of 50 and status as
 * JSON, then appends the reply's rows, and CouponAdapter renders straight from that list. onStart
 * relies on initView having built couponAdapter. Tapping a row while status is "1" posts a
 * LogoutEvent with check 2 and closes the screen.
 */
package com.galmevan.ui.mine.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.coupon.bean.CouponBean;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CouponActivity extends BasePresenterActivity {

    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    Unbinder unbinder;
    @BindView(R.id.tv_coupon_one)
    TextView tvCouponOne;
    @BindView(R.id.bg_coupon_one)
    LinearLayout bgCouponOne;
    @BindView(R.id.tv_coupon_two)
    TextView tvCouponTwo;
    @BindView(R.id.bg_coupon_two)
    LinearLayout bgCouponTwo;
    @BindView(R.id.bg_coupon_tab)
    LinearLayout bgCouponTab;
    @BindView(R.id.recycleview_coupon)
    PullRefreshView recycleviewCoupon;
    /**
     * Rows of every page loaded so far, in request order. The adapter reads this list directly, so
     * each change here must be followed by notifyDataSetChanged.
     */
    private List<CouponBean.Data.RecommendRecordRes> list = new ArrayList<>();
    /**
     * 1-based page to request next, replaced by the server's curPage after each non-empty reply.
     */
    private int curPage = 1;
    /**
     * Both stay 0 until a non-empty page arrives. Load-more then computes 0/0 as NaN, which casts
     * to 0 pages, so it reports no more data.
     */
    private int total, pageSize;
    private CouponAdapter couponAdapter;
    /**
     * The recommend request in flight; a new load disposes it, so its rows never join the new list.
     */
    private Disposable loading;
    /**
     * Sent with every request and also read at tap time by the rows. The two tabs set it to "1" or
     * "0".
     */
    private String status = "1";

    @Override
    public int getContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        top_title.setText("累计收益");
        top_back.setOnClickListener(v -> finish());
        recycleviewCoupon.setEnableRefresh(true);
        // finishRefresh runs right after the request starts, so the spinner closes before rows
        // arrive.
        recycleviewCoupon.setOnRefreshListener(refreshlayout -> {
            list.clear();
            couponAdapter.notifyDataSetChanged();
            curPage = 1;
            initData();
            recycleviewCoupon.finishRefresh();
        });
        recycleviewCoupon.setLoadmoreListener(refreshlayout -> {
            // Worked case: total 120 and pageSize 50 give ceil(2.4) = 3 pages, so load-more
            // fetches pages 2 and 3 and then stops. finishLoadmore also runs without waiting for
            // the reply.
            double pages = Math.ceil(Double.valueOf(total) / Double.valueOf(pageSize));
            int pageCount = (int) pages;
            if (curPage < pageCount) {
                curPage++;
                initData();
            } else {
                refreshlayout.finishLoadmoreWithNoMoreData();
            }
            recycleviewCoupon.finishLoadmore();
        });

        couponAdapter = new CouponAdapter();
        recycleviewCoupon.setLayoutManager(new LinearLayoutManager(this));
        recycleviewCoupon.setAdapter(couponAdapter);

        // throttleFirst lets one tap per second through, and the empty error handler drops stream
        // errors instead of passing them to RxJava's default handler.
        RxView.clicks(bgCouponOne)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    list.clear();
                    couponAdapter.notifyDataSetChanged();
                    curPage = 1;
                    status = "1";
                    // The tab strip background and the two text colours mark which status is
                    // active. The other tab mirrors this with the values swapped.
                    bgCouponTab.setBackgroundResource(R.mipmap.bg_coupon_one);
                    tvCouponOne.setTextColor(getResources().getColor(R.color.white));
                    tvCouponTwo.setTextColor(getResources().getColor(R.color.text));
                    initData();
                }, throwable -> {
                });

        RxView.clicks(bgCouponTwo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    list.clear();
                    couponAdapter.notifyDataSetChanged();
                    curPage = 1;
                    status = "0";
                    bgCouponTab.setBackgroundResource(R.mipmap.bg_coupon_two);
                    tvCouponOne.setTextColor(getResources().getColor(R.color.text));
                    tvCouponTwo.setTextColor(getResources().getColor(R.color.white));
                    initData();
                }, throwable -> {
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list is rebuilt from page 1.
        list.clear();
        couponAdapter.notifyDataSetChanged();
        curPage = 1;
        // showLoading is closed by finishLoading in both the success and error paths of initData.
        recycleviewCoupon.showLoading();
        initData();
    }

    /**
     * Requests page curPage under the current status and appends the results, dropping the reply
     * of an earlier request still in flight. The caller must clear the list first when a fresh set
     * is wanted.
     */
    public void initData() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("curPage", curPage);
            // pageSize is sent as the string "50" while curPage goes as a number. The page size
            // used for paging comes back in the reply.
            requestData.put("pageSize", "50");
            requestData.put("status", status);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestData.toString());//发送基本字段参数
        if (loading != null) {
            loading.dispose();
        }
        loading = Api.getInstanceGson().recommend(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    recycleviewCoupon.finishLoading();
                    if (response.code.equals("200")) {
                        // An empty page shows the empty view with the server message and leaves
                        // list, total, curPage and pageSize as they were.
                        if (response.data.recommendRecordRes.size() == 0) {
                            recycleviewCoupon.showEmpty(response.msg);
                        } else {
                            list.addAll(response.data.recommendRecordRes);
                            total = response.total;
                            // Taking curPage from the reply keeps the local counter in step with
                            // the page the server returned.
                            curPage = response.curPage;
                            pageSize = response.pageSize;
                            couponAdapter.notifyDataSetChanged();
                            ToastUtil.show(response.msg);
                        }
                    } else {
                        // A non-200 code only shows the message, and list and counters stay
                        // unchanged.
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    // A failed load-more gives its page back, so the next load-more asks for it again.
                    if (curPage > 1) {
                        curPage = curPage - 1;
                    }
                    recycleviewCoupon.finishLoading();
                    Log.e(TAG, "error", throwable);
                });
    }

    //红包适配器
    public class CouponAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout's own size attributes, so full-width
            // parameters are set by hand.
            View inflate = LayoutInflater.from(CouponActivity.this).inflate(R.layout.item_coupon, null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The background depends on the row's own status, while the tap below checks the
            // screen's status field instead.
            if (list.get(position).status.equals("1")) {
                viewHolder.rel_coupon_one.setBackgroundResource(R.mipmap.bg_item_coupon_one_two);
            } else {
                viewHolder.rel_coupon_one.setBackgroundResource(R.mipmap.bg_item_coupon_one);
            }
            viewHolder.tv_coupon_name.setText(list.get(position).message);
            // The tap has an effect only while status is "1", and the event is posted before
            // finish is called.
            RxView.clicks(viewHolder.rel_coupon_one)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (status.equals("1")) {
                            LogoutEvent logoutEvent = new LogoutEvent();
                            logoutEvent.setCheck(2);
                            EventBus.getDefault().post(logoutEvent);
                            finish();
                        }
                    }, throwable -> {
                    });
        }

        @Override
        public int getItemCount() {
            // The item count is the shared list's size, so clearing the list empties the view at
            // the next notify.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rel_coupon_one)
            RelativeLayout rel_coupon_one;
            @BindView(R.id.tv_coupon_name)
            TextView tv_coupon_name;

            public ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the two fields through
                // CouponActivity$CouponAdapter$ViewHolder_ViewBinding, which throws if either view
                // is missing from the item view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
