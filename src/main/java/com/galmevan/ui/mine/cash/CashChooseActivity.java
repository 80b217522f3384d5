/*
 * Collects a withdrawal amount, checks it against the balance passed in by the caller, and sends
 * it down one of three routes. The WeChat row submits the amount to the server through cash(),
 * while the Alipay and bank rows pass the typed text as the "amount" extra to CashAlipayActivity
 * or CashBankActivity. All three click handlers run the same checks in the same order: first a
 * well-formed positive number, then an amount no larger than withdrawable. When the server answers
 * with status "3", the activity asks for WeChat authorization and waits for an AuthEvent. That
 * event's handler calls cash() again with whatever the field holds at that moment.
 */
package com.galmevan.ui.mine.cash;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.base.IEventBus;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.StatusView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.classify.activity.event.FinishEvent;
import com.galmevan.ui.mine.safety.event.LogoutEvent;
import com.galmevan.wxapi.event.AuthEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CashChooseActivity extends BasePresenterActivity implements IEventBus {
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.tv_cash_kyprice)
    EditText tv_cash_kyprice;
    @BindView(R.id.rel_cash_all)
    RelativeLayout rel_cash_all;
    @BindView(R.id.lin_pay_alipay)
    RelativeLayout linPayAlipay;
    @BindView(R.id.lin_pay_weixin)
    RelativeLayout linPayWeixin;
    @BindView(R.id.rel_pay_yhk)
    RelativeLayout relPayYhk;
    @BindView(R.id.bg_statusview)
    StatusView bg_statusview;

    Unbinder unbinder;
    /**
     * Balance ceiling, read once in initView; every payment handler compares the typed amount
     * against it.
     */
    private double withdrawable;
    /**
     * Two fixed decimals with a point in every locale, so a balance of 12.5 fills the field as
     * "12.50", which Double.valueOf reads back.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    public int getContentView() {
        return R.layout.activity_cashchoose;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("选择提现方式");
        // The same APP_ID creates the client and registers it; api is used later only to send the
        // authorization request in cash().
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        // A missing extra gives 0, so any positive amount then fails the balance check.
        withdrawable = getIntent().getDoubleExtra("price", 0);
        top_back.setOnClickListener(v -> finish());
        // throttleFirst lets the first tap through and drops further taps within one second, here
        // and on the three payment rows, so a quick double tap runs the handler once.
        addDisposable(RxView.clicks(rel_cash_all).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            tv_cash_kyprice.setText(df.format(withdrawable));
            tv_cash_kyprice.setTextColor(getResources().getColor(R.color.text));
            // Puts the cursor after the filled text so further typing appends to it.
            tv_cash_kyprice.setSelection(tv_cash_kyprice.getText().toString().length());
        }));

        addDisposable(RxView.clicks(linPayWeixin).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Empty text, text that is not a decimal number (such as a lone point) and zero share
            // one message.
            if (!tv_cash_kyprice.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") || !(Double.valueOf(tv_cash_kyprice.getText().toString()) > 0)) {
                ToastUtil.show("请输入提现金额！");
            } else if (Double.valueOf(tv_cash_kyprice.getText().toString()) > withdrawable) {
                // Example: typing 12.5 with withdrawable 10 ends here, while 10 itself passes
                // because only a strictly larger value is refused.
                ToastUtil.show("提现金额大于当前可提现余额！");
            } else {
                cash();
            }
        }));

        addDisposable(RxView.clicks(linPayAlipay).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // matches() must cover the whole string, e.g. "12", "12." or ".5". Because || stops at
            // the first true operand, Double.valueOf runs only on text the regex accepted, so it
            // cannot throw a parse error here.
            if (!tv_cash_kyprice.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") || !(Double.valueOf(tv_cash_kyprice.getText().toString()) > 0)) {
                ToastUtil.show("请输入提现金额！");
            } else if (Double.valueOf(tv_cash_kyprice.getText().toString()) > withdrawable) {
                ToastUtil.show("提现金额大于当前可提现余额！");
            } else {
                Intent intent = new Intent(this, CashAlipayActivity.class);
                // The raw typed text is forwarded without reformatting, so ".5" arrives as ".5".
                intent.putExtra("amount", tv_cash_kyprice.getText().toString());
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(relPayYhk).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (!tv_cash_kyprice.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") || !(Double.valueOf(tv_cash_kyprice.getText().toString()) > 0)) {
                ToastUtil.show("请输入提现金额！");
            } else if (Double.valueOf(tv_cash_kyprice.getText().toString()) > withdrawable) {
                ToastUtil.show("提现金额大于当前可提现余额！");
            } else {
                Intent intent = new Intent(this, CashBankActivity.class);
                intent.putExtra("amount", tv_cash_kyprice.getText().toString());
                startActivity(intent);
            }
        }));

        // Text turns grey while an edit is in progress and returns to the normal colour once the
        // edit completes.
        tv_cash_kyprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tv_cash_kyprice.setTextColor(Color.parseColor("#dcdcdc"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_cash_kyprice.setTextColor(getResources().getColor(R.color.text));
            }
        });
    }

    /**
     * Runs on the main thread because cash() touches views; it submits again without repeating the
     * amount checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent authEvent) {
        cash();
    }

    private void cash() {
        // Every outcome below (success, non-200 code or transport error) clears this loading state
        // again.
        bg_statusview.showLoading();
        JSONObject requestData = new JSONObject();
        // JSONObject.put from org.json declares a checked JSONException, which is why the writes
        // sit inside a try.
        try {
            requestData.put("amount", tv_cash_kyprice.getText().toString());
            requestData.put("clientType", "2");
            requestData.put("type", "1");
        } catch (Exception e){
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().applyV2(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code and status are compared as strings. A 200 code with any status other
                    // than "3" completes the flow and closes the screen.
                    if (response.getCode().equals("200")) {
                        bg_statusview.finish();
                        if (response.getStatus().equals("3")) {
                            // WeChat authorization is requested first; cash() runs again from onEvent(AuthEvent)
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);
                        } else {
                            ToastUtil.show(response.getMessage());
                            // Both events are posted before finish(); the LogoutEvent carries
                            // check set to 4.
                            EventBus.getDefault().post(new FinishEvent());
                            LogoutEvent logoutEvent = new LogoutEvent();
                            logoutEvent.setCheck(4);
                            EventBus.getDefault().post(logoutEvent);
                            finish();
                        }
                    } else {
                        // A non-200 code shows the server message and leaves the screen open with
                        // the amount still in the field.
                        bg_statusview.finish();
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    // Transport failures are only logged, so no message reaches the user.
                    bg_statusview.finish();
                    Log.e(TAG, "error", throwable);
                });
    }
}
