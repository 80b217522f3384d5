/*
 * Shows a paged, pull-to-refresh list of orders fetched from the orderList endpoint. The request
 * carries an empty status value. onStart and the refresh listener reset curPage to 1, clear
 * orderAdapter and call initData. The load-more listener advances curPage while the server's total
 * and pageSize say more pages remain. initData posts a JSON body and, on the main thread, appends
 * the returned rows to orderAdapter or switches the view to its empty or error state. initView
 * must run before onStart, because onStart uses orderAdapter.
 */
package com.galmevan.ui.mine.order.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.order.adpater.OrderAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AllFragment extends BasePresenterFragment {
    public static AllFragment newInstance() {
        return new AllFragment();
    }

    Unbinder unbinder;
    @BindView(R.id.order_allrecycleview)
    PullRefreshView order_allrecycleview;
    /**
     * 1-based page number sent to the server; set back to 1 whenever the list is rebuilt from
     * scratch.
     */
    private int curPage = 1;
    /**
     * Copied from the last non-empty successful response; both stay 0 until then.
     */
    private int total, pageSize;
    private OrderAdapter orderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allorder, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        order_allrecycleview.setEnableRefresh(true);
        // initData only starts the request, so finishRefresh ends the pull indicator before the
        // response arrives. The adapter is cleared first so page 1 is not appended after the old
        // rows.
        order_allrecycleview.setOnRefreshListener((refreshlayout) -> {
            order_allrecycleview.showLoading();
            curPage = 1;
            orderAdapter.clear();
            initData();
            order_allrecycleview.finishRefresh();
        });
        order_allrecycleview.setLoadmoreListener((refreshlayout) -> {
            // number of pages reported by the server
            int pageCount = (int) Math.ceil((double) total / pageSize);
            // Example: total 23 and pageSize 10 give ceil(2.3) = 3 pages, so curPage goes 1, 2, 3
            // and the next pull reports no more data. Before any data arrives, 0/0 is NaN, which
            // casts to 0, so load-more stops at once.
            if (curPage < pageCount) {
                curPage = curPage + 1;
                initData();
            } else {
                refreshlayout.finishLoadmoreWithNoMoreData();
            }
            // This runs right after the request starts, not when it completes.
            order_allrecycleview.finishLoadmore();
        });
        orderAdapter = new OrderAdapter();
        order_allrecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        order_allrecycleview.setAdapter(orderAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        order_allrecycleview.showLoading();
        // onStart runs on every start, not only the first, so returning to this screen reloads
        // page 1 and drops rows from later pages.
        curPage = 1;
        orderAdapter.clear();
        initData();
    }

    public void initData() {
        JSONObject requestData = new JSONObject();
        try {

            requestData.put("curPage", curPage);
            // pageSize is sent as the string "10" while curPage is sent as a number; the pageSize
            // field is later set from the response, not from this value.
            requestData.put("pageSize", "10");
            requestData.put("status", "");

        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        // Results are observed on the main thread because the handler touches views and the
        // adapter; the subscription is handed to addDisposable.
        addDisposable(Api.getInstanceGson().orderList(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            order_allrecycleview.finishLoading();
            // code is compared as a string, so only exactly "200" counts as success; any other
            // code shows the empty state and a toast with the server message.
            if (response.code.equals("200")) {
                if (response.data.size() == 0) {
                    // An empty page leaves total and pageSize at their previous values.
                    order_allrecycleview.showEmpty(response.msg);
                } else {
                    total = response.total;
                    pageSize = response.pageSize;
                    // addData appends rather than replaces, which is why every reset path clears
                    // the adapter before asking for page 1.
                    orderAdapter.addData(response.data);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                order_allrecycleview.showEmpty(response.msg);
                ToastUtil.show(response.msg);
            }
        }, throwable -> {
            // Errors skip finishLoading and go straight to the error state.
            Log.e(TAG, "error", throwable);
            order_allrecycleview.showError(throwable);
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view field; a second unbind would throw, as the binding class shows.
        unbinder.unbind();
    }
}
