/*
 * Shows the earnings screen. initData loads the first page of rewards, puts the total on btn_price
 * and passes the reward list to WaterView. WaterView receives this fragment as its listener, and
 * Receive is the callback for collecting a single item. A single collection plays simpleCoin.wav
 * on a reused MediaPlayer, posts the item id and adds its amount to the shown total. Collect-all
 * plays allCoin.wav and posts an empty request. The list reloads when a single collection empties
 * WaterView and after collect-all succeeds.
 */
package com.galmevan.ui.home;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.home.bean.TreeBean;
import com.galmevan.ui.home.water.WaterView;
import com.galmevan.ui.profit.MentorActivity;
import com.galmevan.ui.profit.PriceShowInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ProfitFragment extends BasePresenterFragment implements PriceShowInterface {

    Unbinder unbinder;
    @BindView(R.id.image_profit_st)
    ImageView image_profit_st;
    @BindView(R.id.image_profit_all)
    ImageView image_profit_all;
    @BindView(R.id.btn_price)
    Button btn_price;
    @BindView(R.id.tree)
    ImageView tree;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.view_water)
    WaterView mWaterView;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    /**
     * Holds the latest rewardRes list, replaced rather than merged on each successful load. The
     * collect-all click checks its size, and extractAll clears it.
     */
    private List<TreeBean.Data.RewardRes> list = new ArrayList<>();

    public ProfitFragment() {
    }

    public static ProfitFragment newInstance() {
        ProfitFragment fragment = new ProfitFragment();
        return fragment;
    }

    /**
     * player is created and prepared per onCreateView and set to null in onDestroyView, which is
     * why extract checks it. fileDescriptor stays open so the player can be prepared again from
     * it.
     */
    MediaPlayer player = null;
    AssetFileDescriptor fileDescriptor = null;
    AssetManager assetManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, container, false);
        unbinder = ButterKnife.bind(this, view);
        player = new MediaPlayer();
        assetManager = getResources().getAssets();
        try {
            player.reset();
            fileDescriptor = assetManager.openFd("simpleCoin.wav");
            // Descriptor, offset and length are passed because an asset opened with openFd is a
            // region of the application package, not a standalone file.
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
        } catch (Exception e) {
            // Any failure while opening or preparing is caught and dropped, and the view is
            // returned either way.
            e.getMessage();
        }
        return view;
    }

    @Override
    public void initView() {
        top_back.setVisibility(View.GONE);
        top_title.setText("收益");

        // Registers this fragment with WaterView through a static method, as the
        // PriceShowInterface whose Receive is implemented below.
        WaterView.setListener(this);

        fitTreeToWidth();

        // These RxBinding subscriptions have empty error consumers and are not passed to
        // addDisposable.
        RxView.clicks(image_profit_st).subscribe(o -> {
            Intent intent = new Intent(getActivity(), MentorActivity.class);
            startActivity(intent);
        }, throwable -> {
        });

        RxView.clicks(image_profit_all).subscribe(o -> {
            // Collect-all runs only if the last load returned at least one reward. Otherwise a
            // toast is shown and no request is sent.
            if (list.size() > 0) {
                extractAll();
            } else {
                ToastUtil.show("当前无可收收益！");
            }
        }, throwable -> {
        });

        initData();
    }

    public void initData() {
        JSONObject requestData = new JSONObject();
        try {
            // Always requests page 1 with 10 items, both as strings, so WaterView never gets more
            // than that page.
            requestData.put("curPage", "1");
            requestData.put("pageSize", "10");
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestData.toString());


        addDisposable(Api.getInstanceGson().tree(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // On success the shown total becomes the server bounty, and WaterView is
                    // emptied before setWaters so old and new items do not stack.
                    // bg_statusview.finish runs on success, on a non-200 code and on error alike.
                    if (response.code.equals("200")) {
                        btn_price.setText(response.data.bounty + "");
                        list = response.data.rewardRes;
                        mWaterView.removeAllViews();
                        mWaterView.setWaters(list);
                        bg_statusview.finish();
                    } else {
                        bg_statusview.finish();
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    bg_statusview.finish();
                    Log.e(TAG, "error", throwable);
                }));
    }

    /**
     * Sets the tree image to full screen width with a height of 81/75 of it. Multiplying first
     * means integer division drops only the final fraction: width 1080 gives 87480 / 75 = 1166
     * pixels.
     */
    private void fitTreeToWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams para = tree.getLayoutParams();
        para.height = (width * 81) / 75;
        para.width = width;
        tree.setLayoutParams(para);
    }

    @Override
    public void Receive(String amount, String id, int index, View view) {
        // index is accepted here but extract does not use it.
        extract(amount, id, index, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound, then the player is released and nulled so later extract calls skip
        // the sound. The descriptor is closed last, and if openFd had failed, the exception from
        // the null descriptor is caught.
        unbinder.unbind();
        player.release();
        player = null;
        try {
            fileDescriptor.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * 单个收收益
     */
    private void extract(String amount, String id, int index, View view) {
        // The view is removed before the request is sent, so it is gone even if the server rejects
        // the collection.
        mWaterView.removeView(view);
        if (player != null) {
            // While the sound is still playing, the player is reset and prepared again from the
            // same descriptor so the sound restarts. Otherwise start plays it from the beginning,
            // also after an earlier playback completed.
            if (player.isPlaying()) {
                try {
                    player.reset();
                    player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                            fileDescriptor.getLength());
                    player.prepare();
                    player.start();
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                player.start();
            }
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", id);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestData.toString());

        addDisposable(Api.getInstanceGson().extract(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode().equals("200")) {
                        // New total is the item amount plus the number shown on btn_price,
                        // formatted with "#.00". For example, "2.5" plus "10.00" gives "12.50",
                        // and 0.5 prints as ".50", which Double.valueOf reads back as 0.5.
                        double price = Double.valueOf(amount) + Double.valueOf(btn_price.getText().toString());
                        DecimalFormat df = new DecimalFormat("#.00");
                        btn_price.setText("" + df.format(price));
                        // When the last item has been collected, collect-all is shown again and
                        // the list is reloaded.
                        if (mWaterView.getChildCount() == 0) {
                            image_profit_all.setVisibility(View.VISIBLE);
                            initData();
                        }
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    /**
     * 全部收收益
     */
    private void extractAll() {
        // List and WaterView are cleared before the request is sent, so after a failed request the
        // screen stays empty until the next initData.
        if (list != null) {
            list.clear();
            mWaterView.removeAllViews();
        }

        //音效
        MediaPlayer player = new MediaPlayer();
        // A separate local player, which shadows the field, plays allCoin.wav and releases itself
        // on completion. Only IOException is caught here.
        AssetManager assets = getResources().getAssets();
        try {
            AssetFileDescriptor fileDescriptor = assets.openFd("allCoin.wav");

            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            player.setOnCompletionListener(MediaPlayer::release);

            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty JSON object is sent, so no reward ids are included.
        JSONObject requestData = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestData.toString());


        addDisposable(Api.getInstanceGson().extractAll(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode().equals("200")) {
                        // On success the collect-all button is hidden. extract shows it again once
                        // single collections empty WaterView.
                        image_profit_all.setVisibility(View.GONE);
                        initData();
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not trigger onResume, so data reloads whenever the fragment becomes
        // visible. Hiding does nothing.
        if (!hidden) {
            initData();
        }
    }
}
