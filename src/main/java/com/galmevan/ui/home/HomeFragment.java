/*
 * Shows the home page as a PullRefreshView list filled from the home endpoint, with a news
 * shortcut and a coupon dialog shown at most once per day. Both onStart and showing a hidden
 * fragment again call showAdapter to build a fresh HomePageAdapter, then initData to request page
 * 1 with 50 items. The reply clears the adapter and sets the new data. When hasCoupon is "1",
 * today's formatted date is compared with the date stored in FastData, and the dialog opens only
 * when they differ. Using the coupon posts a LogoutEvent on EventBus.
 */
package com.galmevan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.common.views.CommonDialogView;
import com.galmevan.ui.home.adapter.HomePageAdapter;
import com.galmevan.ui.mine.safety.event.LogoutEvent;
import com.galmevan.ui.news.MyNewsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeFragment extends BasePresenterFragment {

    @BindView(R.id.home_recyclerview)
    PullRefreshView home_recyclerview;
    @BindView(R.id.rel_home_new)
    RelativeLayout rel_home_new;

    private HomePageAdapter homePageAdapter;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the root element in the XML aren't
        // applied.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // The flag goes on the hosting activity's window, so it covers everything in that
        // activity, and nothing in this class clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        RxView.clicks(rel_home_new).subscribe(o -> {
            Intent intent = new Intent(getActivity(), MyNewsActivity.class);
            startActivity(intent);
        }, throwable -> {});
        // With refresh disabled, the refresh listener below only runs if refresh gets enabled
        // somewhere else.
        home_recyclerview.setEnableRefresh(false);
        home_recyclerview.setEnableLoadmore(false);
        home_recyclerview.setOnRefreshListener(refreshlayout -> {
            homePageAdapter.clear();
            initData();
            // finishRefresh runs as soon as the request is sent, before its reply arrives.
            home_recyclerview.finishRefresh();
        });

    }
    @Override
    public void onStart() {
        super.onStart();
        showAdapter();
        home_recyclerview.showLoading();
        initData();

    }
    /**
     * A new adapter each time drops any items the previous adapter held.
     */
    private void showAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getCurrentActivity());
        home_recyclerview.setLayoutManager(linearLayoutManager);
        homePageAdapter = new HomePageAdapter(getCurrentActivity());
        home_recyclerview.setAdapter(homePageAdapter);
    }
    public void initData() {
        JSONObject requestData = new JSONObject();
        try {
            // Both paging values are sent as strings.
            requestData.put("curPage", "1");
            requestData.put("pageSize", "50");
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        addDisposable(Api.getInstanceGson().home(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    home_recyclerview.finishLoading();
                    // Cleared before the code check, so a non-200 reply leaves the list empty with
                    // the server's message shown.
                    homePageAdapter.clear();
                    if (response.code.equals("200")) {
                        homePageAdapter.setData(response.data);
                        homePageAdapter.notifyDataSetChanged();
                        String hasCoupon = response.data.hasCoupon;
                        // Example: a stored date equal to today's does nothing. An empty or
                        // different stored date is replaced with today's date and the dialog
                        // opens.
                        if (!StringUtil.isEmpty(hasCoupon) && hasCoupon.equals("1")) {
                            // Formatted to day precision in the device's default time zone, so the
                            // dialog can appear again after local midnight.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                            Date myDate = new Date(System.currentTimeMillis());
                            if (StringUtil.isEmpty(FastData.getCouponTime())) {
                                FastData.setCouponTime(format.format(myDate));
                                showCoupon();
                            } else if (!FastData.getCouponTime().equals(format.format(myDate))) {
                                FastData.setCouponTime(format.format(myDate));
                                showCoupon();
                            }
                        }




                    } else {
                        home_recyclerview.showEmpty(response.msg);
                    }
                }, throwable -> {
                    Log.i("TAG", "" + throwable.getMessage());
                    // The failure is passed to the list, which shows its error state.
                    home_recyclerview.showError(throwable);
                }));
    }

    private void showCoupon() {
        final CommonDialogView dialog = new CommonDialogView(getActivity());
        // The positive button is labelled "cancel" and the negative button "use". The listener
        // matches that: positive only dismisses the dialog.
        dialog.setMessage("您有一次低价竞拍一拍必得专场商品的机会，是否使用？")
                .setTitle("温馨提示")
                .setPositive("取消")
                .setNegtive("使用")
                .setSingle(false).setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                LogoutEvent logoutEvent = new LogoutEvent();
                // Check value 2 on LogoutEvent switches MainActivity to the shopping tab.
                logoutEvent.setCheck(2);
                EventBus.getDefault().post(logoutEvent);
            }
        }).show();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        unbinder.unbind();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again repeats the onStart work of a new adapter and a new request.
        // System.gc only asks the runtime for a collection.
        if (!hidden) {
            System.gc();
            showAdapter();
            initData();
        }
    }
}
