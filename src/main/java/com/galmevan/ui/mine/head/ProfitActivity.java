/*
 * Shows the user's reward history as a paged list with a running total. initView wires
 * pull-to-refresh and load-more on the list, then starts the first load; initData posts the
 * current page and appends the returned rewards. The list, curPage, total and pageSize are shared
 * by these paths: refresh resets the list and the page, load-more derives the page count from the
 * last response's total and pageSize, and each successful response overwrites the paging fields.
 * ProfitAdapter renders straight from the shared list.
 */
package com.galmevan.ui.mine.head;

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

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.head.bean.ProfitBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ProfitActivity extends BasePresenterActivity {


    @BindView(R.id.top_back)
    RelativeLayout top_back;
    Unbinder unbinder;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.profit_recycleview)
    PullRefreshView profit_recycleview;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;
    @BindView(R.id.tv_profit_total)
    TextView tv_profit_total;
    /**
     * Both stay 0 until the first successful response; load-more reads them to compute the page
     * count.
     */
    private int total, pageSize;

    private List<ProfitBean.Data.RewardRes> list = new ArrayList<>();
    private ProfitAdapter profitAdapter;
    /**
     * 1-based page number sent in the next request.
     */
    private int curPage = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_profit;
    }

    @Override
    public void initView() {
        top_title.setText("累计收益");
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        profit_recycleview.setEnableRefresh(true);
        // Clearing and notifying before the reload keeps old rows from showing next to the fresh
        // first page.
        profit_recycleview.setOnRefreshListener(refreshlayout -> {
            list.clear();
            profitAdapter.notifyDataSetChanged();
            curPage = 1;
            bg_statusview.showLoading();
            initData();
            // finishRefresh runs as soon as the request is started, not when its response arrives.
            profit_recycleview.finishRefresh();
        });
        //加载
        profit_recycleview.setLoadmoreListener(refreshlayout -> {
            //向上取整
            double pages = Math.ceil(Double.valueOf(total) / Double.valueOf(pageSize));
            //转化成int类型
            int pageCount = (int) pages;
            // Example: total 45 and pageSize 20 give ceil(2.25) = 3 pages, so pages 2 and 3 are
            // fetched and the next load-more reports no more data. Before any response both values
            // are 0; 0.0/0.0 is NaN, which casts to 0, so load-more stops at once.
            if (curPage < pageCount) {
                curPage = curPage + 1;
                initData();
            } else {
                refreshlayout.finishLoadmoreWithNoMoreData();
            }

            // Runs on both branches, closing the indicator whether or not a page was requested.
            profit_recycleview.finishLoadmore();
        });
        profitAdapter = new ProfitAdapter();
        profit_recycleview.setLayoutManager(new LinearLayoutManager(this));
        profit_recycleview.setAdapter(profitAdapter);
        bg_statusview.showLoading();
        initData();
    }

    public void initData() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("curPage", curPage);
            // pageSize is sent as the string "20" while curPage is sent as a number; the pageSize
            // used for paging is the one the reply carries.
            requestData.put("pageSize", "20");
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        // Results are observed on the main thread because the callbacks touch views and the
        // adapter.
        Api.getInstanceGson().record(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code.equals("200")) {
                        // Rewards are appended, so any path that wants a fresh list must clear it
                        // first, as refresh does.
                        list.addAll(response.data.rewardRes);
                        total = response.total;
                        // The server's page number replaces the local one, so it decides where the
                        // next load-more starts.
                        curPage = response.curPage;
                        pageSize = response.pageSize;
                        tv_profit_total.setText(response.data.bounty);
                        profitAdapter.notifyDataSetChanged();
                        bg_statusview.finish();
                        // The server message is toasted on success as well as on failure.
                        ToastUtil.show(response.msg);
                    } else {
                        bg_statusview.finish();
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    // A failed load-more gives its page back, so the next load-more asks for it again.
                    if (curPage > 1) {
                        curPage = curPage - 1;
                    }
                    bg_statusview.finish();
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * Reads the activity's list directly, so every change to that list must be followed by a
     * notify call, as the refresh and load paths do.
     */
    public class ProfitAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ProfitActivity.this).inflate(R.layout.item_profit_view, null);
            // Needed because inflating with a null parent drops the layout params from the XML.
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A rewardType outside 0–5 sets no name, so a recycled holder keeps the name from the
            // row it showed before.
            ViewHolder viewHolder = (ViewHolder) holder;
            /**
             * rewardType:收益类型 0，初级场收益 1，正式场收益 2，推荐用户收益 3，终极场收益 4，一拍必得收益 5，商城拍场收益
             */
            if (list.get(position).rewardType.equals("0")) {
                viewHolder.text_price_name.setText("初级场收益");
            } else if (list.get(position).rewardType.equals("1")) {
                viewHolder.text_price_name.setText("正式场收益");
            } else if (list.get(position).rewardType.equals("2")) {
                viewHolder.text_price_name.setText("推荐用户收益");
            } else if (list.get(position).rewardType.equals("3")) {
                viewHolder.text_price_name.setText("终极场收益");
            } else if (list.get(position).rewardType.equals("4")) {
                viewHolder.text_price_name.setText("一拍必得收益");
            } else if (list.get(position).rewardType.equals("5")) {
                viewHolder.text_price_name.setText("商城拍场收益");
            }
            viewHolder.text_price_time.setText(DateUtil.getDateToString(list.get(position).createTime));
            viewHolder.text_price_money.setText(list.get(position).acquirableMoney);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.text_price_name)
            TextView text_price_name;

            @BindView(R.id.text_price_time)
            TextView text_price_time;

            @BindView(R.id.text_price_money)
            TextView text_price_money;

            @BindView(R.id.lin_profit)
            LinearLayout lin_profit;

            /**
             * Binds the row's views through the generated ViewHolder binding.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
