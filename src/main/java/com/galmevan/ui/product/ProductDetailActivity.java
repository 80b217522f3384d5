/*
 * Shows one product's details and routes the user into bidding. open() passes four string extras,
 * and initView reads them and wires the click handlers. Each onStart posts a JSON detail request;
 * on success, showDetail fills the views, stores prices and flags in fields, and loads the HTML
 * description into the web view. Those fields are the state shared with the bid button, which
 * forwards them to PriceActivity or CategorPriceActivity, and with the follow button, which calls
 * follow() and updates isFollow.
 */
package com.galmevan.ui.product;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.StatusBarUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.common.views.CommonDialogView;
import com.galmevan.ui.classify.activity.CategorPriceActivity;
import com.galmevan.ui.classify.activity.event.FinishEvent;
import com.galmevan.ui.login.LoginActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;
import com.galmevan.ui.price.PriceActivity;
import com.galmevan.ui.product.bean.DetailBean;
import com.galmevan.ui.product.view.ProWebView;
import com.galmevan.ui.webView.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductDetailActivity extends BasePresenterActivity {

    @BindView(R.id.webview)
    ProWebView webview;
    @BindView(R.id.btn_into_price)
    Button btnIntoPrice;
    @BindView(R.id.rel_detail_profit)
    RelativeLayout relDetailProfit;
    @BindView(R.id.rel_detail_my)
    RelativeLayout relDetailMy;
    @BindView(R.id.rel_detail_gz)
    RelativeLayout rel_detail_gz;
    @BindView(R.id.imageview_gz)
    ImageView imageview_gz;
    @BindView(R.id.banner_detail)
    AppCompatImageView bannerDetail;
    @BindView(R.id.image_detail_back)
    ImageView imageDetailBack;
    @BindView(R.id.tv_detail_goodname)
    TextView tvDetailGoodname;
    @BindView(R.id.tv_detail_goodprice)
    TextView tvDetailGoodprice;
    @BindView(R.id.tv_detail_scprice)
    TextView tvDetailScprice;
    @BindView(R.id.tv_detail_fdprice)
    TextView tvDetailFdprice;
    @BindView(R.id.tv_detail_oneprice)
    TextView tvDetailOneprice;
    @BindView(R.id.lin_detail_price)
    LinearLayout linDetailPrice;
    @BindView(R.id.lin_product_bottom)
    LinearLayout lin_product_bottom;
    @BindView(R.id.rel_detail_other)
    RelativeLayout relDetailOther;
    @BindView(R.id.tv_detail_pp)
    TextView tvDetailPp;
    @BindView(R.id.tv_detail_gys)
    TextView tvDetailGys;
    @BindView(R.id.rel_detail_jpgz)
    RelativeLayout relDetailJpgz;
    /**
     * Starts empty and is set only by showDetail, so the bid button treats a non-empty name as
     * proof that a detail response has been applied.
     */
    private String goodName = "";
    /**
     * A which of "1" makes the bid button open PriceActivity; any other value opens
     * CategorPriceActivity.
     */
    private String goodId, which;
    private String qpPrice, scPrice, onePrice, goodImage;
    /**
     * goodFrom picks the fromWhere value in initData, and a value of "2" shows the price block and
     * bottom bar. goodDetailType is sent with both requests, and "30" turns on the coupon check.
     */
    private String goodFrom, goodDetailType;
    private String isFollow;//关注状态 0：未关注 1：已关注
    Unbinder unbinder;
    private String fdPrice;
    /**
     * "0" together with goodDetailType "30" makes the bid button show the showCoupon dialog
     * instead of opening a screen.
     */
    private String hasCoupon;
    private String description;
    /**
     * Set from the response; showDetail shows relDetailOther only when this is non-empty.
     */
    String websitUrl;
    private long startTime, endTime;


    /**
     * The key names here must match the getStringExtra calls in initView; goodId travels under
     * "productGoodsId".
     */
    public static void open(Context context, String goodId, String which, String goodFrom, String goodDetailType) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productGoodsId", goodId);
        intent.putExtra("which", which);
        intent.putExtra("goodFrom", goodFrom);
        intent.putExtra("goodDetailType", goodDetailType);
        context.startActivity(intent);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_productdetail;
    }

    @Override
    public void initView() {
        // Binding has to come first, since every listener below is attached to a bound view; the
        // returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setStatusBarFullTransparent(this);//设置透明化状态栏
        StatusBarUtil.setFitSystemWindow(false, this);


        //商品ID
        goodId = getIntent().getStringExtra("productGoodsId");
        which = getIntent().getStringExtra("which");
        goodFrom = getIntent().getStringExtra("goodFrom");
        goodDetailType = getIntent().getStringExtra("goodDetailType");

        imageDetailBack.setOnClickListener((v -> {
            finish();
        }));


        // throttleFirst passes the first tap and drops any others within the next second, so a
        // double tap starts only one screen.
        RxView.clicks(btnIntoPrice)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The else branch runs when either check fails, so a tap before the detail
                    // response arrives also goes to LoginActivity.
                    if (FastData.isLogin() && !StringUtil.isEmpty(goodName)) {
                        Intent intent;
                        //which值 判断是竞拍还是1元加价
                        if (which.equals("1")) {
                            intent = new Intent(this, PriceActivity.class);
                        } else {
                            // Example: goodDetailType "30" with hasCoupon "0" shows the dialog and
                            // returns without starting a screen, while hasCoupon "1" falls through
                            // to CategorPriceActivity.
                            if (goodDetailType.equals("30") && hasCoupon.equals("0")) {
                                showCoupon();
                                return;
                            }
                            intent = new Intent(this, CategorPriceActivity.class);
                        }

                        // Both target screens get the same extras, all taken from values that
                        // showDetail stored.
                        intent.putExtra("goodDetailType", goodDetailType);
                        intent.putExtra("goodId", goodId);
                        intent.putExtra("goodImage", goodImage);
                        intent.putExtra("goodName", goodName);
                        intent.putExtra("qpPrice", qpPrice);
                        intent.putExtra("scPrice", scPrice);
                        intent.putExtra("onePrice", onePrice);
                        intent.putExtra("fdPrice", fdPrice);
                        startActivity(intent);
                    } else {
                        LoginActivity.open(getCurrentActivity());
                    }

                }, throwable -> {
                });

        // This handler and the next post FinishEvent, then a LogoutEvent whose check value is 3
        // here and 4 below, and then close this screen.
        RxView.clicks(relDetailProfit)
                .subscribe(o -> {
                    EventBus.getDefault().post(new FinishEvent());
                    LogoutEvent logoutEvent = new LogoutEvent();
                    logoutEvent.setCheck(3);
                    EventBus.getDefault().post(logoutEvent);
                    finish();
                }, throwable -> {
                });
        RxView.clicks(relDetailMy)
                .subscribe(o -> {
                    EventBus.getDefault().post(new FinishEvent());
                    LogoutEvent logoutEvent = new LogoutEvent();
                    logoutEvent.setCheck(4);
                    EventBus.getDefault().post(logoutEvent);
                    finish();
                }, throwable -> {
                });

        RxView.clicks(relDetailOther)
                .subscribe(o -> {
                    WebActivity.open(getCurrentActivity(), websitUrl, "其他电商网址");
                }, throwable -> {
                });
        RxView.clicks(relDetailJpgz)
                .subscribe(o -> {
                    WebActivity.open(getCurrentActivity(), "http://m.auction-shop.example/h5/auction.html", "竞拍规则");
                }, throwable -> {
                });

        RxView.clicks(rel_detail_gz)
                .subscribe(o -> {
                    // isFollow is null until the detail response arrives, so an early tap does
                    // nothing. Only "0" triggers a follow, so there is no unfollow from here.
                    if ("0".equals(isFollow)) {
                        follow();
                    }
                }, throwable -> {
                });
    }

    //商品关注
    private void follow() {
        // Sends id, status and goodDetailType as a JSON body. Status is fixed at "1", so this call
        // only requests a follow. The catch only calls e.getMessage(), so a failed put is ignored
        // and the body is sent with whatever keys were added.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", goodId);
            requestData.put("status", "1");
            requestData.put("goodDetailType", goodDetailType);

        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        Api.getInstanceGson().follow(body)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                            // Results are observed on the main thread because success updates
                            // imageview_gz. Setting isFollow to "1" makes later taps on
                            // rel_detail_gz do nothing.
                            if (response.getCode().equals("200")) {
                                //替换掉关注状态图片
                                imageview_gz.setBackgroundResource(R.mipmap.icon_pro_ygz);
                                isFollow = "1";
                                ToastUtil.show(response.getMessage());

                            } else {
                                ToastUtil.show(response.getMessage());
                            }
                        }
                        , throwable -> {
                            // Errors are only logged, and isFollow stays "0", so the user can tap
                            // again.
                            Log.e(TAG, "error", throwable);
                        });

    }

    private void showCoupon() {
        // A single-button dialog whose two callbacks both just dismiss it, leaving the user on
        // this screen.
        CommonDialogView dialog = new CommonDialogView(this);
        dialog.setMessage("您尚无一拍必得专场的机会，请去邀请好友获取机会！")
                .setTitle("温馨提示")
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialogView.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just on creation, so returning from a bid screen re-requests
        // the details and redraws the prices, the follow state and the description.
        initData();
    }


    //商品详情
    private void initData() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", goodId);
            // Example: goodFrom "0" sends fromWhere 1, while any other value sends 0. A throw
            // inside this block is caught and ignored, so later keys may be missing from the
            // request.
            if (goodFrom.equals("0")) {
                requestData.put("fromWhere", 1);
            } else {
                requestData.put("fromWhere", 0);
            }
            requestData.put("goodDetailType", goodDetailType);

        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        Api.getInstanceGson().detailShop(body)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                            // Only code "200" counts as success; any other code shows msg as a
                            // toast and leaves the screen as it was.
                            if (response.code.equals("200")) {
                                //展现商品信息
                                showDetail(response);

                            } else {
                                ToastUtil.show(response.msg);
                            }
                        }
                        , throwable -> {
                            Log.e(TAG, "error", throwable);
                        });
    }

    //将商品详情展示
    private void showDetail(DetailBean response) {
        // Only goodFrom "2" shows the price block and the bottom bar; every other value hides
        // both.
        if (goodFrom.equals("2")) {
            linDetailPrice.setVisibility(View.VISIBLE);
            lin_product_bottom.setVisibility(View.VISIBLE);
        } else {
            linDetailPrice.setVisibility(View.GONE);
            lin_product_bottom.setVisibility(View.GONE);
        }

        // These fields are later read by the bid button and copied into its extras.
        goodImage = response.data.coverImgPath;
        goodName = response.data.goodsName;
        qpPrice = response.data.goodsStartingPrice;
        scPrice = response.data.goodsMarketPrice;
        onePrice = response.data.goodsPriceIncreaseRange;
        fdPrice = response.data.goodsCappedPrice;

        ImageUtil.displayImage(goodImage, bannerDetail);//封面

        hasCoupon = response.data.hasCoupon;//是否有资格参加一拍必得专场

        // Any value other than "1" shows the not-followed icon, and only "0" lets the follow tap
        // act.
        isFollow = response.data.isFollow;//是否关注
        //图片替换
        if (isFollow.equals("1")) {
            imageview_gz.setBackgroundResource(R.mipmap.icon_pro_ygz);
        } else {
            imageview_gz.setBackgroundResource(R.mipmap.icon_pro_wgz);
        }

        tvDetailGoodname.setText(goodName);//标题
        tvDetailGoodprice.setText("￥" + qpPrice);//起拍价，开始价格，竞拍价格
        tvDetailScprice.setText("市场价：￥" + scPrice);//市场价，原价
        tvDetailFdprice.setText("成交价不高于：￥" + fdPrice); //封顶价
        tvDetailOneprice.setText("加价幅度：" + onePrice);//加一加价
        tvDetailPp.setText(response.data.brandName);//品牌
        tvDetailGys.setText(response.data.supplierName);//供应商
        startTime = response.data.startTime;
        description = response.data.description;
        endTime = response.data.endTime;

        websitUrl = response.data.websiteUrl;
        relDetailOther.setVisibility(!TextUtils.isEmpty(response.data.websiteUrl) ? View.VISIBLE : View.GONE);
        inHeadWebview(description);
    }


    //这个是网页显示
    private void inHeadWebview(String description) {


        // A new client is set on each call. SSL errors are answered with cancel, so content served
        // with a certificate error is not loaded.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        //支持javascript
        webview.getSettings().setJavaScriptEnabled(true);
        // JavaScript and DOM storage are both enabled for the description HTML, and loading images
        // from the network is explicitly allowed.
        webview.getSettings().setDomStorageEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setBuiltInZoomControls(false);


        ProductDetailTranslate productDetailTranslate = new ProductDetailTranslate();

        // The wrapped HTML is assigned to the parameter, which shadows the field, so the field
        // keeps the raw description from the response.
        description = productDetailTranslate.wrapperHtml(description);

        Log.i("TAG", description);
        // With a null base URL the page loads as a UTF-8 HTML string with about:blank as its base.
        webview.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
    }


}
