/*
 * Collects an Alipay account and real name and submits a withdrawal for the amount passed in the
 * launching intent's "amount" extra. initView binds the views and wires a throttled confirm
 * button; once both inputs are non-empty, cash() builds a JSON body, shows the loading view and
 * posts it through applyV2. A "200" code posts a LogoutEvent with check 4 on the EventBus, closes
 * the screen and shows the server message; any other code only shows the message, and a failed
 * request only hides the loading view and logs the error.
 */
package com.galmevan.ui.mine.cash;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.StatusView;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类描述：纯支付宝
 */
public class CashAlipayActivity extends BasePresenterActivity {

    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.et_alipay_cash_name)
    EditText etAlipayCashName;
    @BindView(R.id.et_alipay_cash_phone)
    EditText etAlipayCashPhone;
    @BindView(R.id.btn_cash_ok)
    Button btnCashOk;
    @BindView(R.id.bg_statusview)
    StatusView bg_statusview;

    Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.activity_alipaycash;
    }


    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("支付宝提现");
        top_back.setOnClickListener(v -> finish());
        addDisposable(RxView.clicks(btnCashOk)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒内只认第一次点击
                .subscribe(o -> {
                    // Both inputs must be non-empty by StringUtil.isEmpty; if either is missing,
                    // the toast asks for the account and the name together.
                    if (!StringUtil.isEmpty(etAlipayCashName.getText().toString()) && !StringUtil.isEmpty(etAlipayCashPhone.getText().toString())) {
                        cash();
                    } else {
                        ToastUtil.show("请输入提现的支付宝账号和姓名！");
                    }
                }));
    }

    private void cash() {
        JSONObject requestData = new JSONObject();
        try {
            // The amount is not entered on this screen. If the caller omits the extra,
            // JSONObject.put with a null value leaves the key out of the body.
            requestData.put("amount", getIntent().getStringExtra("amount"));
            // The field bound to et_alipay_cash_phone is sent as the Alipay account.
            requestData.put("aliAccount", etAlipayCashPhone.getText().toString());
            requestData.put("aliRealName", etAlipayCashName.getText().toString());
            // clientType "2" and type "2" are fixed here, while CashBankActivity sends type "0" to
            // the same applyV2 endpoint for a bank card payout.
            requestData.put("clientType", "2");
            requestData.put("type", "2");
        } catch (Exception e) {
            e.getMessage();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        bg_statusview.showLoading();
        // Replies are observed on the main thread, so the status view and toasts can be touched
        // directly in both handlers.
        Api.getInstanceGson().applyV2(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            bg_statusview.finish();
            if (response.getCode().equals("200")) {
                LogoutEvent logoutEvent = new LogoutEvent();
                // After a successful withdrawal, subscribers of LogoutEvent receive check value 4.
                logoutEvent.setCheck(4);
                EventBus.getDefault().post(logoutEvent);
                finish();
                ToastUtil.show(response.getMessage());
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> {
            // A network or parsing failure shows no toast, so the user only sees the loading view
            // end.
            bg_statusview.finish();
            Log.e(TAG, "error", throwable);
        });
    }
}
