/*
 * Shows the account screen by posting an empty JSON request to the mine endpoint and filling the
 * name, two ￥ amounts, the avatar and a verification badge from the reply. The avatar, username
 * and certification values are cached in fields, and onClick forwards them as extras. initView
 * sends every clickable row to onClick, which turns the view id into an Intent for another screen.
 * Views are bound in onCreateView and released in onDestroyView, so view fields are usable only
 * between those calls.
 */
package com.galmevan.ui.home;

import android.content.Intent;
import android.os.Bundle;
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

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.views.CircleImageView;
import com.galmevan.ui.mine.address.AddAddressActivity;
import com.galmevan.ui.mine.cash.AssetsActivity;
import com.galmevan.ui.mine.coupon.CouponActivity;
import com.galmevan.ui.mine.head.MyInfoActivity;
import com.galmevan.ui.mine.head.ProfitActivity;
import com.galmevan.ui.mine.help.HelpCenterActivity;
import com.galmevan.ui.mine.invitation.InvitationActivity;
import com.galmevan.ui.mine.order.OrderActivity;
import com.galmevan.ui.mine.safety.SafetyCenterActivity;
import com.galmevan.ui.webView.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MineFragment extends BasePresenterFragment implements View.OnClickListener {

    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.lin_mine_tjyl)
    RelativeLayout lin_mine_tjyl;
    @BindView(R.id.lin_mine_coupon)
    RelativeLayout lin_mine_coupon;
    @BindView(R.id.lin_mine_aqzx)
    RelativeLayout lin_mine_aqzx;
    @BindView(R.id.lin_mine_bzzx)
    RelativeLayout lin_mine_bzzx;
    @BindView(R.id.lin_mine_shdz)
    RelativeLayout lin_mine_shdz;
    @BindView(R.id.lin_mine_gywm)
    RelativeLayout lin_mine_gywm;

    @BindView(R.id.lin_order_dfk)
    LinearLayout lin_order_dfk;
    @BindView(R.id.lin_order_dfh)
    LinearLayout lin_order_dfh;
    @BindView(R.id.lin_order_dsh)
    LinearLayout lin_order_dsh;
    @BindView(R.id.lin_order_ysx)
    LinearLayout lin_order_ysx;
    @BindView(R.id.mine_image_icon)
    CircleImageView mine_image_icon;
    @BindView(R.id.mine_text_name)
    TextView mine_text_name;
    @BindView(R.id.mine_text_one)
    TextView mine_text_one;
    @BindView(R.id.mine_text_two)
    TextView mine_text_two;
    @BindView(R.id.lin_mine_ljsy)
    LinearLayout lin_mine_ljsy;
    @BindView(R.id.lin_mine_wdzc)
    LinearLayout lin_mine_wdzc;
    @BindView(R.id.lin_mine_wddd)
    LinearLayout lin_mine_wddd;
    @BindView(R.id.rel_image_header)
    RelativeLayout rel_image_header;
    @BindView(R.id.image_my_sm)
    ImageView image_my_sm;
    @BindView(R.id.tv_image_sm)
    TextView tv_image_sm;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;
    @BindView(R.id.app_version)
    TextView app_version;

    /**
     * Set from the last successful mine response and sent to the safety and assets screens. It is
     * null until that response arrives, so an earlier tap sends a null extra.
     */
    private String certificationStatu;
    /**
     * avatar and username come from the same response and feed the invitation and info screens.
     * Both stay null before the first successful reply.
     */
    private String avatar;
    private String username;

    /**
     * Returned by ButterKnife.bind. Unbinding it a second time throws IllegalStateException.
     */
    Unbinder unbinder;

    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must follow inflation because it looks up every @BindView id inside view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the header and badge show the server's current values after
        // returning from any screen opened in onClick.
        initData();
    }

    @Override
    public void initView() {


        top_title.setText("我的");
        app_version.setText("当前版本：1.0.2");
        top_back.setVisibility(View.GONE);
        // onClick dispatches on the view id. A view registered here without a matching case there
        // ignores taps.
        lin_mine_tjyl.setOnClickListener(this);
        lin_mine_coupon.setOnClickListener(this);
        lin_mine_aqzx.setOnClickListener(this);
        lin_mine_bzzx.setOnClickListener(this);
        lin_mine_shdz.setOnClickListener(this);
        lin_mine_gywm.setOnClickListener(this);

        mine_image_icon.setOnClickListener(this);
        lin_mine_ljsy.setOnClickListener(this);
        lin_mine_wdzc.setOnClickListener(this);
        lin_mine_wddd.setOnClickListener(this);

        lin_order_dfk.setOnClickListener(this);
        lin_order_dfh.setOnClickListener(this);
        lin_order_dsh.setOnClickListener(this);
        lin_order_ysx.setOnClickListener(this);
        rel_image_header.setOnClickListener(this);

        // First load. onResume and onHiddenChanged send the same request later, and each response
        // overwrites the views and cached fields.
        initData();
    }

    private void initData() {
        // The body is an empty JSON object, so this screen sends no parameters.
        JSONObject requestData = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestData.toString());


        // Results are observed on the main thread because the callbacks write to views. Network or
        // parsing failures go to the error callback, which shows a generic toast and leaves the
        // views as they were.
        addDisposable(Api.getInstanceGson().mine(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success is only the string code "200". Any other code shows the server's msg
                    // and keeps the previous values on screen.
                    if (response.code.equals("200")) {

                        mine_text_name.setText(response.data.username);
                        // Values are only prefixed with ￥, without rounding or padding: a bounty
                        // that prints as 12.5 shows as ￥12.5.
                        mine_text_one.setText("￥"+response.data.bounty);
                        mine_text_two.setText("￥"+response.data.remainder);

                        avatar = response.data.avatar; //头像链接
                        username = response.data.username;
                        ImageUtil.displayImage(response.data.avatar, mine_image_icon);

                        certificationStatu = response.data.certification;
                        // Only the exact string "1" counts as verified. Every other value, such as
                        // "0" or "2", shows the unverified icon and text. A null value throws
                        // inside the callback, which then stops and shows the error toast.
                        if (certificationStatu.equals("1")) {
                            image_my_sm.setBackgroundResource(R.mipmap.icon_mine_ysm);
                            tv_image_sm.setText("已实名");
                        } else {
                            image_my_sm.setBackgroundResource(R.mipmap.icon_mine_wsm);
                            tv_image_sm.setText("未实名");
                        }
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> ToastUtil.show("网络异常，请稍后重试")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Each case builds an explicit Intent for one screen and starts it with getActivity as the
        // context.
        switch (view.getId()) {
            case R.id.lin_mine_tjyl://推荐有礼
                Intent invitationIntent = new Intent(getActivity(), InvitationActivity.class);
                invitationIntent.putExtra("image", avatar);
                invitationIntent.putExtra("name", username);
                startActivity(invitationIntent);
                break;

            case R.id.lin_mine_coupon://优惠券
                Intent couponIntent = new Intent(getActivity(), CouponActivity.class);
                startActivity(couponIntent);
                break;

            case R.id.lin_mine_aqzx://安全中心
                Intent safetyIntent = new Intent(getActivity(), SafetyCenterActivity.class);
                safetyIntent.putExtra("certificationStatu", certificationStatu);
                startActivity(safetyIntent);
                break;

            case R.id.lin_mine_bzzx://帮助中心
                Intent helpIntent = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(helpIntent);
                break;

            case R.id.lin_mine_shdz://收货地址
                Intent addressIntent = new Intent(getActivity(), AddAddressActivity.class);
                addressIntent.putExtra("which","2");
                startActivity(addressIntent);
                break;

            case R.id.lin_mine_gywm://关于我们
                Intent aboutIntent = new Intent(getActivity(), WebActivity.class);
                // The about page is a fixed web address opened in WebActivity with url and title
                // extras.
                aboutIntent.putExtra("url", "http://m.auction-shop.example/h5/aboutUs.html");
                aboutIntent.putExtra("title","关于我们");
                startActivity(aboutIntent);
                break;

            case R.id.lin_order_dfk://待付款
                Intent unpaidIntent = new Intent(getActivity(), OrderActivity.class);
                // Every order entry opens OrderActivity and differs only in the whichOrder string:
                // "1" from lin_mine_wddd and "2" to "5" from the four status rows.
                unpaidIntent.putExtra("whichOrder", "2");
                startActivity(unpaidIntent);
                break;

            case R.id.lin_order_dfh://待发货
                Intent unshippedIntent = new Intent(getActivity(), OrderActivity.class);
                unshippedIntent.putExtra("whichOrder", "3");
                startActivity(unshippedIntent);
                break;

            case R.id.lin_order_dsh://待收货
                Intent unreceivedIntent = new Intent(getActivity(), OrderActivity.class);
                unreceivedIntent.putExtra("whichOrder", "4");
                startActivity(unreceivedIntent);
                break;

            case R.id.lin_order_ysx://已售后
                Intent afterSaleIntent = new Intent(getActivity(), OrderActivity.class);
                afterSaleIntent.putExtra("whichOrder", "5");
                startActivity(afterSaleIntent);
                break;

            case R.id.mine_image_icon://头像
                Intent infoIntent = new Intent(getActivity(), MyInfoActivity.class);
                infoIntent.putExtra("name", username);
                infoIntent.putExtra("image", avatar);
                startActivity(infoIntent);
                break;

            case R.id.lin_mine_ljsy://累计收益
                Intent profitIntent = new Intent(getActivity(), ProfitActivity.class);
                startActivity(profitIntent);
                break;

            case R.id.lin_mine_wdzc://我的资产
                Intent assetsIntent = new Intent(getActivity(), AssetsActivity.class);
                assetsIntent.putExtra("certificationStatu", certificationStatu);
                startActivity(assetsIntent);
                break;

            case R.id.lin_mine_wddd://我的订单
                Intent ordersIntent = new Intent(getActivity(), OrderActivity.class);
                ordersIntent.putExtra("whichOrder", "1");
                startActivity(ordersIntent);
                break;
            // Ids with no case, including rel_image_header registered in initView, end here and
            // the click has no effect.
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onResume, so becoming visible again reloads
        // here. Hiding does nothing.
        if (!hidden) {
            initData();
        }
    }
}
