/*
 * Shows one order, picked by the orderId intent extra, and offers the next step for its status.
 * onStart shows the loading view and calls initData, which posts the id to the order-detail
 * endpoint and, on code "200", fills the views and stores status, address, logistics code, goods
 * data and share data in fields. The click handlers set up once in initView read those fields.
 * remind, receive and modifyOrderAddress each post a JSON body and reload through initData on
 * success. Address picking returns through onActivityResult with request code 1; other request
 * codes go to the Umeng share API, and this activity is also the share callback.
 */
package com.galmevan.ui.mine.order;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.bottomsheet.ShareDialogFragment;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ImageUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.mine.address.AddAddressActivity;
import com.galmevan.ui.pay.PayActivity;
import com.galmevan.ui.product.ProductDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Implements UMShareListener so the WeChat share started from the top bar reports back to the four
 * callbacks at the end of this class.
 */
public class OrderDetailActivity extends BasePresenterActivity implements UMShareListener{
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_share)
    RelativeLayout top_share;
    @BindView(R.id.tv_orderdetail_status)             //详情状态
            TextView tvOrderdetailStatus;
    @BindView(R.id.tv_orderdetail_qxdd)                //取消订单
            TextView tvOrderdetailQxdd;
    @BindView(R.id.tv_orderdetail_wlzt)                //物流状态
            TextView tvOrderdetailWlzt;
    @BindView(R.id.lin_orderdetail_wl)                 //物流布局
            LinearLayout linOrderdetailWl;
    @BindView(R.id.tv_orderdetail_shname)                 //收货人
            TextView tvOrderdetailShname;
    @BindView(R.id.tv_orderdetail_shadd)                 //收货地址
            TextView tvOrderdetailShadd;
    @BindView(R.id.lin_orderdetail_addok)                         //有地址
            LinearLayout linOrderdetailAddok;
    @BindView(R.id.lin_orderdetail_addon)                         //无地址
            LinearLayout linOrderdetailAddon;
    @BindView(R.id.tv_orderdetail_gys)                 //供应商
            TextView tvOrderdetailGys;
    @BindView(R.id.im_orderdetail_img)                 //商品图片
            ImageView imOrderdetailImg;
    @BindView(R.id.tv_orderdetail_goodname)                 //商品名称
            TextView tvOrderdetailGoodname;
    @BindView(R.id.tv_orderdetail_cjprice)                 //成交价
            TextView tvOrderdetailCjprice;
    @BindView(R.id.tv_orderdetail_yf)                 //运费
            TextView tvOrderdetailYf;
    @BindView(R.id.tv_orderdetail_zjprice)                 //总计
            TextView tvOrderdetailZjprice;
    @BindView(R.id.tv_orderdetail_id)                 //订单id
            TextView tvOrderdetailId;
    @BindView(R.id.tv_orderdetail_cjsj)                 //成交时间
            TextView tvOrderdetailCjsj;
    @BindView(R.id.tv_orderdetail_zfsj)                 //支付时间
            TextView tvOrderdetailZfsj;
    @BindView(R.id.btn_detail_pay)                    //去支付
            Button btnDetailPay;
    @BindView(R.id.lin_orderdetail_btn)                    //底部支付栏
           LinearLayout lin_orderdetail_btn;
    @BindView(R.id.lin_orderdetail_into)                            //商品布局
            LinearLayout lin_orderdetail_into;
    @BindView(R.id.bg_statusview)                            //加载状态
            TStatusView bg_statusview;
    /**
     * Binding returned by ButterKnife.bind in initView; its unbind nulls every bound view field.
     */
    Unbinder unbinder;

    /**
     * Order status string from the last detail load; null until the first successful response, so
     * the click handlers compare it from the constant side.
     */
    private String status;
    /**
     * Delivery address text from the last successful load; the pay branch needs it to be non-null
     * and non-empty.
     */
    private String address;
    /**
     * orderId is read from the intent once and sent in every request; logisticCode only decides
     * whether LogisticsActivity opens, and that screen is given orderId, not the code.
     */
    private String orderId,logisticCode;
    /**
     * Raw price string from the last load, used only in the share title.
     */
    private String price;
    /**
     * goodId and goodDetailType go to ProductDetailActivity and into the share link; goodFrom
     * picks the product-detail mode.
     */
    private String goodDetailType,goodId,goodName,goodFrom;
    /**
     * Share thumbnail, rebuilt from goodsImg on each successful load.
     */
    private UMImage image;
    private ShareDialogFragment dialogFragment;
    @Override
    public int getContentView() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public void initView() {
        unbinder=ButterKnife.bind(this);
        top_title.setText("订单详情");
        dialogFragment = ShareDialogFragment.newInstance();
        orderId=getIntent().getStringExtra("orderId");
        top_back.setOnClickListener(v -> finish());
        // Status "1" pays and "2" reminds to ship; any other value, null included, falls to
        // receive. initData hides the bottom bar for every status except "1", "2" and "3".
        addDisposable(RxView.clicks(btnDetailPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {            //去支付
                if("1".equals(status)){          
                    // Payment needs an address from the last load; without one only a toast is
                    // shown. PayActivity gets which "1" and this orderId after the shared isAlipay
                    // flag is set.
                    if(address!=null&&!StringUtil.isEmpty(address)){
                        MyApplication.isAlipay= 3;
                        Intent in=new Intent(this,PayActivity.class);
                        in.putExtra("which","1");
                        in.putExtra("orderId",orderId);
                        startActivity(in);
                    }else{
                        ToastUtil.show("当前还未设置收货地址，请添加收货地址！");
                    }
                }else if ("2".equals(status)){                                     // 提醒发货
                        remind();
                }else {                                                          //确认收货
                   receive();
                }

        }));
        addDisposable(RxView.clicks(linOrderdetailWl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {            //点击物流布局
           // TextUtils.isEmpty treats null like an empty string, so before the first load this
           // branch shows the no-logistics toast.
           if(!TextUtils.isEmpty(logisticCode)){
               Intent in=new Intent(this,LogisticsActivity.class);
               in.putExtra("orderId",orderId);
               startActivity(in);
           }else{
               ToastUtil.show("暂无物流信息");
           }

        }));
        addDisposable(RxView.clicks(lin_orderdetail_into).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {            //点击跳转商品详情
            // goodFrom "1" opens product detail with third argument "3"; any other value, null
            // included, uses "1". Both pass goodId and goodDetailType from the last load.
            if("1".equals(goodFrom)){
                ProductDetailActivity.open(this, goodId, "3", "0",goodDetailType);
            }else{
                ProductDetailActivity.open(this, goodId, "1", "0",goodDetailType);
            }

        }));
        addDisposable(RxView.clicks(linOrderdetailAddon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {            //添加地址
            // The address can be changed only while unpaid; taps in other states are ignored.
            // Request code 1 routes the result to modifyOrderAddress in onActivityResult.
            if("1".equals(status)){
                Intent in=new Intent(this,AddAddressActivity.class);
                in.putExtra("which","1");
                startActivityForResult(in, 1);
            }
        }));
        addDisposable(RxView.clicks(linOrderdetailAddok).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {            //有地址修改地址
            // Same guard and request as the no-address panel, so both paths end in
            // modifyOrderAddress through request code 1.
            if("1".equals(status)){
                Intent in=new Intent(this,AddAddressActivity.class);
                in.putExtra("which","1");
                startActivityForResult(in, 1);
            }
        }));
        addDisposable(RxView.clicks(top_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {            //分享到微信
            // The share button is visible only when the last load returned orderType "30". The
            // link carries the user id, referral code, goodId and goodDetailType, and the result
            // arrives in onResult, onError or onCancel.
            ShareAction shareAction = new ShareAction(this)
                    .withText("拍拍得利");
            UMWeb web = new UMWeb("http://m.auction-shop.example/h5/lowAuction.html?userId="+ FastData.getUserId()+"&aid="+goodId+"&goodDetailType="+goodDetailType+"&recommandId="+FastData.getReferralCode());
            // price, goodName and image are filled by initData; sharing before the first load
            // inserts "null" into the title and passes a null thumbnail.
            web.setTitle("我在拍拍得利里以" + price + "元拿走" + goodName + "!人人有份！这里商品价格统统你来定！");
            web.setThumb(image);
            web.setDescription("#一拍必得#平台承诺：成交价再低，我们也含泪发货！");
            shareAction.withMedia(web);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            shareAction.setCallback(this);
            shareAction.share();
        }));
    }

    @Override
    protected void onStart() {
        // Reloading on every start, not only on first creation, refreshes the status after
        // returning from the payment, logistics, address or product screens. The loading view
        // shown here is finished in both branches of initData.
        super.onStart();
            bg_statusview.showLoading();
            initData();
    }

    /**
     * Posts {"id": orderId} to the remind endpoint. The loading view is finished before the code
     * check, so the initData reload after a "200" runs without it; any other code shows the server
     * message.
     */
    private void remind(){
        bg_statusview.showLoading();
        JSONObject requestData = new JSONObject();
        // The key is a literal, so put cannot fail on a null name; the catch only satisfies the
        // checked JSONException.
        try {
            requestData.put("id",orderId);
        } catch (Exception e) {
            e.getMessage();
        }
        // JSON text with a UTF-8 JSON media type; every request in this class is built the same
        // way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        // observeOn moves response handling to the main thread, which the handlers need because
        // they touch views and show toasts.
        Api.getInstanceGson().remind(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    bg_statusview.finish();
                    if (response.getCode().equals("200")) {
                        ToastUtil.show("操作成功");
                        initData();
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    bg_statusview.finish();
                    // Network or parsing errors only hide the loading view and log; no toast is
                    // shown.
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * Confirms receipt. Unlike the other calls, success does not hide the loading view here; it
     * stays up until the reload through initData finishes it.
     */
    private void receive(){
        // Posts {"id": orderId} to the receive endpoint, and only the failure and error branches
        // finish the loading view.
        bg_statusview.showLoading();
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id",orderId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().receive(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {           
                    if (response.getCode().equals("200")) {
                        ToastUtil.show(response.getMessage());
                        initData();
                    } else {
                        bg_statusview.finish();
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    bg_statusview.finish();
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * Does not show the loading view itself; onStart and the action methods do that before calling
     * it. Statuses map as: "1" unpaid with a pay button, "2" waiting to ship with a remind button,
     * "3" shipped with a confirm-receipt button, "4" complete with the bar hidden, any other value
     * invalid with the bar hidden.
     */
    private void initData(){
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id",orderId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().orderDetail(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Finished before the code check, so a non-200 reply also clears the loading
                    // view.
                    bg_statusview.finish();
                    if (response.code.equals("200")) {
                        // Replaced on every successful load and read later by the click handlers;
                        // a non-200 reply keeps the previous values.
                        status=response.data.status;
                        logisticCode=response.data.logisticCode;
                        goodFrom=response.data.goodsFrom;
                        if(status.equals("1")){                                       //待付款
                            tvOrderdetailStatus.setText("待付款");
                            lin_orderdetail_btn.setVisibility(View.VISIBLE);
                            btnDetailPay.setText("待付款");
                            tvOrderdetailWlzt.setText("订单提交成功，等待卖家付款");
                        }else if (status.equals("2")){                                //待发货
                            tvOrderdetailStatus.setText("等待卖家发货");
                            lin_orderdetail_btn.setVisibility(View.VISIBLE);
                            btnDetailPay.setText("提醒发货");
                            // From "2" on the cancel-order text is hidden; the "1" branch leaves
                            // its visibility as it was.
                            tvOrderdetailQxdd.setVisibility(View.GONE);
                            tvOrderdetailWlzt.setText("订单付款成功，等待卖家发货");
                        }else if (status.equals("3")){                                 //待收货
                            tvOrderdetailStatus.setText("等待买家收货");
                            lin_orderdetail_btn.setVisibility(View.VISIBLE);
                            btnDetailPay.setText("确认收货");
                            tvOrderdetailQxdd.setVisibility(View.GONE);
                            tvOrderdetailWlzt.setText("卖家发货成功，等待买家收货");
                        }else if (status.equals("4")){                                  //订单完成
                            tvOrderdetailStatus.setText("订单已完成");
                            lin_orderdetail_btn.setVisibility(View.GONE);
                            tvOrderdetailQxdd.setVisibility(View.GONE);
                            tvOrderdetailWlzt.setText("买家收货成功，订单已完成");
                        }else {                                                         //订单失效
                            tvOrderdetailStatus.setText("订单已失效");
                            lin_orderdetail_btn.setVisibility(View.GONE);
                            tvOrderdetailQxdd.setVisibility(View.GONE);
                            tvOrderdetailWlzt.setText("订单已失效");
                        }

                        // A non-empty address shows the name, phone and address panel; otherwise
                        // the add-address panel shows. Both panels open the address picker only
                        // while status is "1".
                        address=response.data.address;                                 //地址
                        if(address!=null&&!StringUtil.isEmpty(address)){
                            linOrderdetailAddok.setVisibility(View.VISIBLE);
                            linOrderdetailAddon.setVisibility(View.GONE);
                            tvOrderdetailShname.setText("收货人："+response.data.name+"     "+response.data.phone);
                            tvOrderdetailShadd.setText("收货地址："+response.data.address);
                        }else{
                            linOrderdetailAddok.setVisibility(View.GONE);
                            linOrderdetailAddon.setVisibility(View.VISIBLE);
                        }

                       if(response.data.orderType.equals("30")){
                           top_share.setVisibility(View.VISIBLE);
                       }else {
                           top_share.setVisibility(View.GONE);
                       }
                        goodDetailType=response.data.goodDetailType;
                        goodId=response.data.auctionInfoId;
                        tvOrderdetailGys.setText(response.data.supplierName);
                        // Built here so a share started later has a thumbnail without another
                        // fetch.
                        image = new UMImage(this, response.data.goodsImg);
                        ImageUtil.displayImage(response.data.goodsImg,imOrderdetailImg);
                        goodName=response.data.goodsName;
                        tvOrderdetailGoodname.setText(goodName);
                        price=response.data.price;
                        tvOrderdetailCjprice.setText("成交价："+"￥"+response.data.price);
                        tvOrderdetailYf.setText("运费："+"￥"+response.data.freight);
                       // Price and freight strings are parsed and summed, then shown with two
                       // decimals: price "9.9" and freight "10" give 19.9, shown as ￥19.90. The
                       // price and freight lines show the raw strings.
                       double total=Double.valueOf(response.data.price)+Double.valueOf(response.data.freight);

                        tvOrderdetailZjprice.setText("共计："+"￥"+String.format("%.2f",total));
                        tvOrderdetailId.setText(response.data.no);
                        tvOrderdetailCjsj.setText(DateUtil.getDateToString(response.data.createTime));
                    } else {
                        // This response uses the code and msg fields directly, while the other
                        // calls use getCode and getMessage.
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    bg_statusview.finish();
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * Posts the picked address id and the order id as addrId and orderId. On "200" it reloads so
     * the panel and stored address update, then toasts. onActivityResult with request code 1 is
     * its only caller.
     */
    private void modifyOrderAddress(String addressId,String orderId){
        bg_statusview.showLoading();
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("addrId",addressId);
            requestData.put("orderId",orderId);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().addChange(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    bg_statusview.finish();
                    if (response.getCode().equals("200")) {
                        initData();
                        ToastUtil.show(response.getMessage());
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    bg_statusview.finish();
                    Log.e(TAG, "error", throwable);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when the picker closes without returning one, skips both
        // branches, the Umeng forward included.
        if(data!=null){
            switch (requestCode) {
                case 1:
                    // The picker returns the chosen address id under the "addId" extra.
                    String addressId=data.getExtras().getString("addId");
                    modifyOrderAddress(addressId,orderId);
                    break;
                default:
                    // Every other request code goes to the Umeng share API so its share flow can
                    // complete.
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A WEIXIN_FAVORITE result gets the saved toast; every other platform gets the shared
        // toast.
        if (share_media.name().equals("WEIXIN_FAVORITE")) {
            ToastUtil.show("收藏成功");
        } else {
            ToastUtil.show("分享成功");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.show("分享取消");
    }
}
