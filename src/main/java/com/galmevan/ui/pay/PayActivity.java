/*
 * Pays for an order or a recharge. initView shows what is being paid, throttles the two pay
 * buttons and asks the price endpoint for the amount and balance. price, pay and wxPay all post
 * the same body() built from the Intent extras. Alipay runs PayTask on a worker thread and hands
 * its result to payResult, while WeChat's result comes back as a PayResp event. Either success
 * path calls payQuery with the outTradeNo stored from the last pay or wxPay reply, and a 200
 * answer leads to back().
 */
package com.galmevan.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.alipay.PayResult;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.base.BaseResponse;
import com.galmevan.common.base.IEventBus;
import com.galmevan.common.http.Api;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.cash.AssetsActivity;
import com.galmevan.ui.mine.cash.CashChooseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Payment of an order (which "1" + orderId) or a recharge (which "2" + amount), after the server's
 * amount and balance: by Alipay (the server gives the order string, PayTask pays it) or by WeChat
 * (the server gives the PayReq, WeChat answers through WXPayEntryActivity); payQuery confirms a
 * paid result, and the screen then returns as MyApplication.isAlipay says.
 */
public class PayActivity extends BasePresenterActivity implements IEventBus {

    /**
     * Trade number of the payment started last. pay or wxPay writes it and payQuery reads it; it
     * stays null until one of those replies succeeds.
     */
    private String outTradeNo;

    @Override
    public int getContentView() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("支付");
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_pay_money)).setText("1".equals(getIntent().getStringExtra("which"))
                ? "订单支付" : "充值金额：" + getIntent().getStringExtra("amount") + "元");
        // throttleFirst passes the first tap and drops any others within one second, so a double
        // tap does not start two payments.
        addDisposable(RxView.clicks(findViewById(R.id.btn_pay))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> pay()));
        addDisposable(RxView.clicks(findViewById(R.id.btn_wxpay))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> wxPay()));
        // The price request goes out once, when the screen opens.
        price();
    }

    private RequestBody body() {
        // A null extra leaves its key out, so an order sends which+orderId and a recharge which+amount.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("which", getIntent().getStringExtra("which"));
            requestData.put("orderId", getIntent().getStringExtra("orderId"));
            requestData.put("amount", getIntent().getStringExtra("amount"));
        } catch (Exception e) {
            // A failed put is swallowed, and the body is sent with the keys set so far.
            e.getMessage();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
    }

    private void price() {
        addDisposable(Api.getInstanceGson().price(body())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On 200 both lines are filled from data. Otherwise they keep the layout's
                    // text and the server message is shown.
                    if (response.code.equals("200")) {
                        ((TextView) findViewById(R.id.tv_pay_price)).setText("支付金额：" + response.data.orderPrice + "元");
                        ((TextView) findViewById(R.id.tv_pay_remainder)).setText("账户余额：" + response.data.remainder + "元");
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    private void pay() {
        addDisposable(Api.getInstanceGson().pay(body())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code.equals("200")) {
                        // Stored before paying so the later payQuery can ask about this trade.
                        outTradeNo = response.data.outTradeNo;
                        final String orderString = response.data.orderString;
                        // PayTask.pay blocks, so it runs on its own thread.
                        new Thread(() -> {
                            // pay blocks until Alipay returns its result string. runOnUiThread
                            // then hands that string back, because payResult shows toasts and
                            // starts a request.
                            String result = new PayTask(PayActivity.this).pay(orderString, true);
                            runOnUiThread(() -> payResult(result));
                        }).start();
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    private void wxPay() {
        addDisposable(Api.getInstanceGson().wxPay(body())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code.equals("200")) {
                        outTradeNo = response.data.outTradeNo;
                        PayReq req = new PayReq();
                        // Every PayReq field, the sign included, is copied unchanged from the
                        // server reply.
                        req.appId = response.data.appid;
                        req.partnerId = response.data.partnerid;
                        req.prepayId = response.data.prepayid;
                        req.packageValue = response.data.packageValue;
                        req.nonceStr = response.data.noncestr;
                        req.timeStamp = response.data.timestamp;
                        req.sign = response.data.sign;
                        // The app id is CashChooseActivity.APP_ID and is registered before
                        // sendReq. sendReq only hands the request over to WeChat; the outcome
                        // arrives later through onEvent.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, CashChooseActivity.APP_ID, false);
                        api.registerApp(CashChooseActivity.APP_ID);
                        api.sendReq(req);
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    /** WeChat's answer, posted by WXPayEntryActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResp resp) {
        // Only ERR_OK goes on to the server check. A cancel shows "支付取消" and every other code
        // shows "支付失败".
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payQuery();
        } else {
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void payResult(String result) {
        String resultStatus = new PayResult(result).getResultStatus();
        // "9000" is the only status confirmed with the server. "8000" only says the result is
        // still being confirmed and sends no query, "6001" is a cancel, and anything else counts
        // as a failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            payQuery();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void payQuery() {
        JSONObject requestData = new JSONObject();
        try {
            // Only the trade number is sent; if no payment reply set it, the null put leaves the
            // key out.
            requestData.put("outTradeNo", outTradeNo);
        } catch (Exception e) {
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        addDisposable(Api.getInstanceGson().payQuery(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse response) -> {
                    // The server's message is shown whether or not the code is 200; only 200
                    // leaves the screen.
                    ToastUtil.show(response.getMessage());
                    if (response.getCode().equals("200")) {
                        back();
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    /**
     * 1 (recharge from an auction room): home page, as the rooms do after their own payment;
     * 0 (recharge from assets): back to AssetsActivity, closing the recharge screen, and it reloads
     * in onStart; 3 (order detail): just finish, and the order reloads in onStart.
     */
    private void back() {
        if (MyApplication.isAlipay == 1) {
            MainActivity.openSingleTop(this);
        } else if (MyApplication.isAlipay == 0) {
            Intent intent = new Intent(this, AssetsActivity.class);
            // If an AssetsActivity is in the back stack, CLEAR_TOP with SINGLE_TOP brings that
            // instance back and closes the activities above it instead of starting a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // finish runs on every path, so a confirmed payment always closes this screen.
        finish();
    }
}
