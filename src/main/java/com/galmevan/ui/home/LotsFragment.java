/*
 * Shows a two-column grid of auction lots for one of three days, picked by tabs for today,
 * tomorrow and the day after. initView builds the tabs from day(), which also fills listTime with
 * matching year-month-day strings. A tab selection, a pull to refresh, onStart and showing the
 * fragment again each set or reuse selectedDay and call initData. initData posts that date to the
 * list endpoint and, on the main thread, fills LotsAdapter with one GoodsViewHolder model per lot.
 * Each model's bind starts a countdown on its item and shows an ended overlay when the countdown
 * runs out, which also blocks opening the lot's detail page.
 */
package com.galmevan.ui.home;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.views.DownTextView;
import com.galmevan.ui.home.adapter.HomePageItemDecoration;
import com.galmevan.ui.home.bean.ProductListBean;
import com.galmevan.ui.product.ProductDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LotsFragment extends BasePresenterFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recycleview_lots)
    PullRefreshView recycleview_lots;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    /**
     * Today's date as year-month-day with unpadded numbers, built by day().
     */
    private String toDayTimer;

    private String toHDayTimer;

    /**
     * Shared by every item model's bind, which overwrites all three before reading them: the
     * current time and one lot's start and end.
     */
    private long nowTime, startTime, endTime;

    /**
     * Filled only by day(), three strings per call, in the order today, tomorrow, day after.
     */
    List<String> listTime = new ArrayList<>();

    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;

    /**
     * Date sent as dataTime by initData; onStart and onTabSelected take it from listTime by tab
     * position.
     */
    private String selectedDay;

    private LotsAdapter lotsAdapter;

    /** The list request in flight; a new load disposes it, so an older date's reply never lands. */
    private Disposable listRequest;

    public static LotsFragment newInstance() {
        LotsFragment fragment = new LotsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lots, container, false);
        // Keeps the host activity's window awake while it is visible; the flag is added on each
        // view creation.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Returns the three tab labels and appends the matching date strings to listTime. For
     * tomorrow, the last day of a month rolls to day 1 of the next month, and 31 December rolls to
     * 1 January of the next year; otherwise the day number goes up by one.
     */
    private List<String> day() {
        int year = currentYear();//获取当前年份
        int month = currentMonth();//获取当前月份
        int day = currentDay();//获取当前日期
        //创建 一个集合
        List<String> listDay = new ArrayList<>();
        listDay.add("今天");
        // listTime index 0 is always today. onStart and the tabs index into it by tab position.
        toDayTimer = year + "-" + month + "-" + day;
        listTime.add(toDayTimer);
        int mLastDay = getMonthDays(year, month);
        int mMonth = 1;
        int mDay = 1;
        int mYear = year;
        String toMDayTimer;
        if (day == mLastDay && month < 12) {
            mMonth = month + 1;
            mDay = 1;
        } else if (day == mLastDay && month == 12) {
            mMonth = 1;
            mDay = 1;
            mYear = year + 1;
        } else {
            mMonth = month;
            // mDay starts at 1, so this is day + 1; for example, day 14 gives 15.
            mDay = mDay + day;
        }
        toMDayTimer = mYear + "-" + mMonth + "-" + mDay;
        listTime.add(toMDayTimer);
        listDay.add(mMonth + "月" + mDay + "日");
        int hLastDay = getMonthDays(year, month);
        int hMonth = 1;
        int hDay = 1;
        int hYear = year;
        // The day after: the last day of the month gives day 2 of the next month. Day hLastDay-1
        // goes to the else branch and gives day 1 of the next month. For example, day 30 of a
        // 31-day month gives day 1 of the next month.
        if (day == hLastDay && month < 12) {
            hMonth = month + 1;
            hDay = 2;
        } else if (day == hLastDay && month == 12) {
            hMonth = 1;
            hDay = 2;
            hYear = year + 1;
        } else if (day <= hLastDay - 2) {
            hMonth = month;
            hDay = day + 2;
        } else {
            hMonth = month + 1;
            hDay = 1;
            if (month == 12) {
                hMonth = 1;
                hYear = year + 1;
            }
        }
        toHDayTimer = hYear + "-" + hMonth + "-" + hDay;
        listTime.add(toHDayTimer);
        listDay.add(hMonth + "月" + hDay + "号");
        System.out.printf(listDay.toString());
        System.out.printf(listTime.toString());
        return listDay;
    }


    /**
     * 得到一个月天数
     * @param year
     * @param month
     * @return
     */
    private int getMonthDays(int year, int month) {
        int day = 30;
        boolean leapYear = false;
        // Leap years are decided by year % 4 alone, so any year divisible by 4 gets a 29-day
        // February.
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        // month is 1-based here, matching currentMonth.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * 得到当前年份
     * @return
     */
    private int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 得到当前月份
     * @return
     */
    private int currentMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to match getMonthDays and the date strings.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 得到当前日期
     * @return
     */
    private int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void initView() {
        top_back.setVisibility(View.GONE);
        top_title.setText("拍品");
        // day() runs on each loop test and each label lookup, appending three more dates to
        // listTime each time; the first three entries stay today, tomorrow and the day after, so
        // tab positions 0 to 2 still index them.
        for (int i = 0; i < day().size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(i);
            tab.setText(day().get(i));
            mTabLayout.addTab(tab);
        }
        lotsAdapter = new LotsAdapter();
        recycleview_lots.addItemDecoration(new HomePageItemDecoration(10));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycleview_lots.setLayoutManager(layoutManager);
        recycleview_lots.setAdapter(lotsAdapter);

        recycleview_lots.setEnableRefresh(true);
        // Clears the grid and reloads the selected day; finishRefresh runs right after the request
        // starts, not when the reply arrives.
        recycleview_lots.setOnRefreshListener(refreshlayout -> {
            lotsAdapter.clear();
            initData();
            recycleview_lots.finishRefresh();
        });

        // Set after the tabs are added; TabLayout selects the first tab added before this listener
        // exists, so the first load comes from onStart instead.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedDay = listTime.get(tab.getPosition());
                // setList only appends models, so the old day's items are cleared first.
                lotsAdapter.clear();
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh adapter replaces the one from initView, so old models are dropped without clear.
        showAdapter();
        // Reads the tab currently selected, so returning to the fragment reloads that day rather
        // than today.
        selectedDay = listTime.get(mTabLayout.getSelectedTabPosition());
        recycleview_lots.showLoading();
        initData();
    }

    /**
     * Creates a new empty adapter and grid layout manager; the item decoration added in initView
     * stays on the view.
     */
    private void showAdapter() {
        lotsAdapter = new LotsAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycleview_lots.setLayoutManager(layoutManager);
        recycleview_lots.setAdapter(lotsAdapter);
    }


    public void initData() {
        // The body is a JSON object with dataTime set to selectedDay and pageSize sent as the
        // string 100; a failed put is swallowed and the body is sent with whatever was added.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("dataTime", selectedDay);
            requestData.put("pageSize", "100");

        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        if (listRequest != null) {
            listRequest.dispose();
        }
        // The reply is handled on the main thread because every branch touches views.
        addDisposable(listRequest = Api.getInstanceGson().list(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    recycleview_lots.finishLoading();
                    // code is compared as a string; any other code shows the server message both
                    // as the empty state and as a toast.
                    if (response.code.equals("200")) {
                        // An empty list clears the grid and shows the message as the empty state.
                        if (response.data.size() == 0) {
                            lotsAdapter.clear();
                            lotsAdapter.notifyDataSetChanged();
                            recycleview_lots.showEmpty(response.msg);
                        } else {
                            // Appends one model per lot; callers clear the adapter or install a
                            // new one before the request.
                            lotsAdapter.setList(response.data);
                            lotsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        recycleview_lots.showEmpty(response.msg);
                        ToastUtil.show(response.msg);
                    }

                }, throwable -> {
                    // Errors end the loading state too, then show the error view.
                    recycleview_lots.finishLoading();
                    recycleview_lots.showError(throwable);
                    Log.e(TAG, "error", throwable);
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if unbind runs twice, so this depends on one onDestroyView per bind.
        unbinder.unbind();
    }

    /**
     * Epoxy adapter whose models list holds one GoodsViewHolder per lot, in the order the server
     * returned them.
     */
    public class LotsAdapter extends EpoxyAdapter {

        /**
         * Adds models without notifying; initData calls notifyDataSetChanged after it.
         */
        void setList(List<ProductListBean.Data> list) {
            for (int i = 0; i < list.size(); i++) {
                GoodsViewHolder goodsViewHolder = new GoodsViewHolder();
                goodsViewHolder.setData(list.get(i));
                models.add(goodsViewHolder);
            }
            Log.e("msgList", list.size() + "");
        }

        /**
         * Empties the grid and notifies at once, so the old items vanish before the new reply
         * arrives.
         */
        void clear() {
            models.clear();
            notifyDataSetChanged();
        }

        /**
         * Epoxy model for one lot: it holds the lot data, sizes the photo square and starts the
         * item countdown on bind.
         */
        public class GoodsViewHolder extends EpoxyModelWithHolder<GoodsViewHolder.ViewHolder> {
            ProductListBean.Data data;

            private ViewGroup.LayoutParams layoutParams;

            /**
             * Computed when the model is created, as half of the screen width minus 50; for
             * example, a width of 1080 gives (1080 - 50) / 2 = 515 for both the photo's width and
             * height.
             */
            private int itemWidth = (getScreenRect().width() - 50) / 2;   //item宽度

            public void setData(ProductListBean.Data data) {
                this.data = data;
            }

            @Override
            protected ViewHolder createNewHolder() {
                return new ViewHolder();
            }

            @Override
            protected int getDefaultLayout() {
                return R.layout.item_lots;
            }

            @Override
            public void bind(@NonNull ViewHolder viewHolder) {
                super.bind(viewHolder);

                ImageUtil.displayImage(data.coverImgPath, viewHolder.imageLotsPhoto);
                viewHolder.tvLotsTitle.setText(data.goodsName);
                viewHolder.tvLotsPrice.setText("￥" + data.goodsStartingPrice);
                viewHolder.tvLotsScprice.setText("￥" + data.goodsMarketPrice);

                // Writes into the photo's own LayoutParams to make it a square of side itemWidth.
                layoutParams = viewHolder.imageLotsPhoto.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;

                // These fragment fields are reused by every model, so each bind reads them right
                // after setting them.
                nowTime = DateUtil.getCurTimeLong();
                startTime = data.startTime;
                endTime = data.endTime;

                // Item views are reused across lots, so any countdown left from a previous lot is
                // cancelled and the overlay hidden before the new timer starts.
                if(viewHolder.tvLotsCountDown!=null){
                    viewHolder.tvLotsCountDown.cancel();
                }
                viewHolder.tvItemBg.setVisibility(View.GONE);
                //拍品即将开始
                if ((startTime - nowTime) > 0) {
                    viewHolder.tvLotsCountDown.init(startTime - nowTime, endTime - startTime, 0, new DownTextView.CouponDownInterface() {
                        @Override
                        public void runDown() {
                            // The overlay marks the lot as ended and also gates the click handler
                            // below.
                            viewHolder.tvItemBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void runText(long time, int type) {
                        }
                    });
                } else {   //拍品正在拍卖中或已结束
                    // In progress or ended: no delay, then count down the remaining time in mode 1;
                    // a time already run out ends at once and shows the overlay.
                    viewHolder.tvLotsCountDown.init(0, endTime - nowTime, 1, new DownTextView.CouponDownInterface() {
                        @Override
                        public void runDown() {
                            viewHolder.tvItemBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void runText(long time, int type) {
                        }
                    });
                }

                // throttleFirst lets only the first click in each second through, so a double tap
                // opens one detail page.
                RxView.clicks(viewHolder.llItem).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // A visible overlay means the countdown ran out, so a toast is shown instead
                    // of opening the details.
                    if(viewHolder.tvItemBg.getVisibility()==View.VISIBLE){
                        ToastUtil.show("本场次已经结束");
                    }else{
                        ProductDetailActivity.open(getContext(), data.id, "1","2",data.goodDetailType);
                    }

                }, throwable -> {

                });
            }

            /**
             * Full display size from the default display's getSize, as a Rect at the origin.
             */
            private Rect getScreenRect() {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                return new Rect(0, 0, point.x, point.y);
            }

            /**
             * Filled by ButterKnife through the generated ViewHolder_ViewBinding, which requires
             * every listed id to be in item_lots.
             */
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
                    ButterKnife.bind(this, itemView);

                }
            }

        }

    }

    /**
     * Each time the fragment is shown again, it reloads into a new adapter using the date in
     * selectedDay.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on becoming visible; hiding does not stop a request already in flight.
        if (!hidden) {
            recycleview_lots.showLoading();
            showAdapter();
            initData();
        }

    }

}
