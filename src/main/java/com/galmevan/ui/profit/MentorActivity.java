/*
 * Shows a mentor page: a header with avatar, name, the user's own mentor and pupil counts, three
 * filter tabs, and a pull-to-refresh list of pupils with the reward each one yields. Tab clicks,
 * pull-to-refresh and load-more each reset or advance curPage and the filter, then call initData,
 * which posts them and appends the returned rows to the list the adapter reads. The reply also
 * sets total, curPage and pageSize, which load-more uses to decide whether another page exists.
 */
package com.galmevan.ui.profit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.profit.bean.MentorBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MentorActivity extends BasePresenterActivity {
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.mentor_recycleview)
    PullRefreshView mentor_recycleview;
    @BindView(R.id.tv_profit_jl)
    TextView tv_profit_jl;
    @BindView(R.id.tv_profit_wby)
    TextView tv_profit_wby;
    @BindView(R.id.tv_profit_yby)
    TextView tv_profit_yby;

    @BindView(R.id.image_mentor_head)
    ImageView imageMentorHead;
    @BindView(R.id.tv_mentor_username)
    TextView tvMentorUsername;
    @BindView(R.id.tv_mentor_parter)
    TextView tvMentorParter;
    @BindView(R.id.lin_mentor_stjl)
    LinearLayout linMentorStjl;
    @BindView(R.id.lin_mentor_wby)
    LinearLayout linMentorWby;
    @BindView(R.id.lin_mentor_yby)
    LinearLayout linMentorYby;

    private MentorAdapter mentorAdapter;
    /**
     * Holds the binding made in initView, which MentorActivity_ViewBinding carries out.
     */
    Unbinder unbinder;
    /**
     * Shared with the adapter, which reads rows straight from it; changes reach the screen through
     * notifyDataSetChanged.
     */
    private List<MentorBean.Data.PupilResList> list = new ArrayList<>();
    // The pupil request in flight; a new load disposes it, so its rows never join the new list.
    private Disposable loading;

    @Override
    public int getContentView() {
        return R.layout.activity_mentor;
    }

    /**
     * One-based page to request; tabs and pull-to-refresh reset it to 1, and each successful reply
     * overwrites it with the server's page.
     */
    private int curPage = 1;
    /**
     * Both come from the last successful reply and stay 0 until one arrives.
     */
    private int total, pageSize;
    // "" = all pupils, "0" = not graduated, "1" = graduated
    private String canExtracted = "";

    @Override
    public void initView() {
        // Binding has to come first, because every view field used below is null until then.
        unbinder = ButterKnife.bind(this);
        top_title.setText("师徒");
        top_back.setOnClickListener(v -> {
            finish();
        });
        RxView.clicks(linMentorStjl)
                .subscribe(o -> {
                    tv_profit_jl.setTextColor(getResources().getColor(R.color.red));
                    tv_profit_wby.setTextColor(getResources().getColor(R.color.textview));
                    tv_profit_yby.setTextColor(getResources().getColor(R.color.textview));
                    // Clearing, resetting the page and setting the filter all happen before
                    // initData, which reads all three to build the request.
                    list.clear();
                    curPage = 1;
                    canExtracted = "";
                    initData();
                }, throwable -> {
                });
        RxView.clicks(linMentorWby)
                .subscribe(o -> {
                    tv_profit_jl.setTextColor(getResources().getColor(R.color.textview));
                    tv_profit_wby.setTextColor(getResources().getColor(R.color.red));
                    tv_profit_yby.setTextColor(getResources().getColor(R.color.textview));
                    // Same reset as the first tab, but with filter "0" for pupils not yet
                    // graduated.
                    canExtracted = "0";
                    list.clear();
                    curPage = 1;
                    initData();
                }, throwable -> {
                });
        RxView.clicks(linMentorYby)
                .subscribe(o -> {
                    tv_profit_jl.setTextColor(getResources().getColor(R.color.textview));
                    tv_profit_wby.setTextColor(getResources().getColor(R.color.textview));
                    tv_profit_yby.setTextColor(getResources().getColor(R.color.red));
                    list.clear();
                    curPage = 1;
                    // Filter "1" lists graduated pupils.
                    canExtracted = "1";
                    initData();
                }, throwable -> {
                });

        mentor_recycleview.setEnableRefresh(true);
        mentor_recycleview.setOnRefreshListener(refreshlayout -> {
            list.clear();
            curPage = 1;
            initData();
            // finishRefresh runs right after initData starts the request, so the refresh indicator
            // closes before the reply arrives.
            mentor_recycleview.finishRefresh();
        });
        mentor_recycleview.setLoadmoreListener(refreshlayout -> {
            // Page count is total divided by pageSize, rounded up: for example 25 records at 10
            // per page gives 3 pages. Before the first response both values are 0, so the division
            // is NaN and the cast yields 0, which reports no more data.
            double pages = Math.ceil(Double.valueOf(total) / Double.valueOf(pageSize));
            int pageCount = (int) pages;
            // curPage holds the last page received, so another page is requested only while it is
            // below the page count; with 2 pages, being on page 1 asks for page 2, and being on
            // page 2 reports no more data.
            if (curPage < pageCount) {
                curPage = curPage + 1;
                initData();
            } else {
                refreshlayout.finishLoadmoreWithNoMoreData();
            }
            // The load-more indicator is closed in both branches, before any reply.
            mentor_recycleview.finishLoadmore();
        });

        mentorAdapter = new MentorAdapter();
        mentor_recycleview.setLayoutManager(new LinearLayoutManager(this));
        mentor_recycleview.setAdapter(mentorAdapter);
        // The loading state stays until the first reply calls finishLoading, showEmpty or
        // showError.
        mentor_recycleview.showLoading();
        initData();
    }

    /**
     * Builds a JSON body of filter, page and a fixed page size, posts it, and appends the returned
     * pupils to the list, dropping the reply of an earlier request still in flight.
     */
    public void initData() {

        JSONObject requestData = new JSONObject();
        try {
            // The filter, page and size keys go into the body; if a put throws, the body carries
            // only the keys set before it.
            requestData.put("canExtracted",canExtracted);
            requestData.put("curPage",curPage);
            // Page size is sent as the string "1000", while the paging above relies on the
            // pageSize the reply returns.
            requestData.put("pageSize","1000");
        } catch (Exception e) {
            e.getMessage();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        // Disposing after the new body is built but before subscribing leaves at most one pupil
        // request live from this method.
        if (loading != null) {
            loading.dispose();
        }
        loading = Api.getInstanceGson().pupil(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code "200" counts as success; any other code shows the empty state with
                    // the server message.
                    if (response.code.equals("200")) {
                        ImageUtil.displayImage(response.data.avatar, imageMentorHead);
                        tvMentorUsername.setText(response.data.userName);
                        tvMentorParter.setText("师傅：" + response.data.parentUsername);
                        tv_profit_jl.setText("收徒记录(" + response.data.pupilCount + "人)");
                        tv_profit_wby.setText("未毕业(" + response.data.unGraduateCount + "人)");
                        tv_profit_yby.setText("已毕业(" + response.data.graduateCount + "人)");
                        // Rows are appended, not replaced, so page 2 follows page 1; callers that
                        // want a fresh list clear it before calling.
                        list.addAll(response.data.pupilResList);
                        total = response.total;
                        // The page number is taken from the reply, so a later load-more continues
                        // from what the server actually returned.
                        curPage = response.curPage;
                        pageSize = response.pageSize;
                        mentorAdapter.notifyDataSetChanged();
                        mentor_recycleview.finishLoading();
                        ToastUtil.show(response.msg);
                    } else {
                        mentor_recycleview.showEmpty(response.msg);
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    // A failed load-more gives its page back, so the next load-more asks for it again.
                    if (curPage > 1) {
                        curPage = curPage - 1;
                    }
                    // Network and parse errors end the loading view with the error state.
                    mentor_recycleview.showError(throwable);
                    Log.e(TAG, "error", throwable);
                });
    }

    public class MentorAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout params of the item's root view, so
            // full width and wrap-content height are set by hand right after.
            View inflate = LayoutInflater.from(MentorActivity.this).inflate(R.layout.item_mentor_view, null);
            inflate.setLayoutParams(new
                    ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvMentorName.setText(list.get(position).userName);
            viewHolder.tvMentorTime.setText(DateUtil.getDateToString(list.get(position).createTime));
            viewHolder.tvMentorPrice.setText(list.get(position).acquirableMoney);
            // An extracted value of "0" shows the not-collected icon, a white price and (未收取); any
            // other value shows the collected icon, the price colour and (已收取).
            if (list.get(position).extracted.equals("0")) {

                viewHolder.tvMentorPrice.setText(list.get(position).acquirableMoney);
                viewHolder.tvMentorPriceBg.setBackgroundResource(R.mipmap.icon_profit_no);
                viewHolder.tvMentorPrice.setTextColor(getResources().getColor(R.color.white));
                viewHolder.tvMentorIsque.setText("(未收取)");
            } else {

                viewHolder.tvMentorPrice.setText(list.get(position).acquirableMoney);
                viewHolder.tvMentorPriceBg.setBackgroundResource(R.mipmap.icon_profit_ok);
                viewHolder.tvMentorPrice.setTextColor(getResources().getColor(R.color.price));
                viewHolder.tvMentorIsque.setText("(已收取)");
            }

        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count follows every clear and addAll.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_mentor_name)
            TextView tvMentorName;
            @BindView(R.id.tv_mentor_time)
            TextView tvMentorTime;
            @BindView(R.id.tv_mentor_isque)
            TextView tvMentorIsque;
            @BindView(R.id.tv_mentor_price_bg)
            TextView tvMentorPriceBg;
            @BindView(R.id.tv_mentor_price)
            TextView tvMentorPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the five row fields through the ViewHolder binding class; onBindViewHolder
                // relies on them being set.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
