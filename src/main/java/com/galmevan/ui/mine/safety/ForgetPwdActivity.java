/*
 * Resets a forgotten password in two steps on one screen. getSms validates the phone number and
 * asks the server to text a code. resetPwd then validates the phone, the code and two matching
 * passwords, and posts them. A successful code request keeps the send button disabled through a
 * 60-second countdown, while any failure re-enables it at once. A successful reset clears the
 * stored username, password and login flag in FastData, then opens the login screen and closes
 * this one. Both requests build their JSON body by hand and register their subscriptions with
 * addDisposable.
 */
package com.galmevan.ui.mine.safety;

import android.content.Intent;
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
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.JsutmentUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.login.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BasePresenterActivity {
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.ed_forget_phone)
    EditText edForgetPhone;
    @BindView(R.id.et_forget_sms)
    EditText etForgetSms;
    @BindView(R.id.btn_forget_sms)
    Button btnForgetSms;
    @BindView(R.id.et_forget_onepwd)
    EditText etForgetOnepwd;
    @BindView(R.id.et_forget_twopwd)
    EditText etForgetTwopwd;
    @BindView(R.id.btn_forget_ok)
    Button btnForgetOk;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("忘记密码");
        top_back.setOnClickListener(o -> finish());
        // These taps are not throttled, so repeated sends are held back only by getSms disabling
        // the button.
        RxView.clicks(btnForgetSms).subscribe(o -> getSms(), throwable -> {
        });
        RxView.clicks(btnForgetOk).subscribe(o -> resetPwd(), throwable -> {
        });
    }

    //发送验证码
    private void getSms() {
        bg_statusview.finish();
        // The phone is used as typed, without trimming, for both the format check and the request.
        String phone = edForgetPhone.getText().toString();
        if (!StringUtil.isEmpty(phone)) {//不为空
            if (JsutmentUtil.isMobileTrue(phone)) {//成功
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phone", phone);
                    jsonObject.put("type", "2");
                } catch (Exception e) {
                    e.getMessage();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                // The button is disabled before the request so a tap cannot start a second one
                // while it is pending. Each failure path below turns it back on.
                btnForgetSms.setClickable(false);
                addDisposable(Api.getInstanceGson().sms(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // The response exposes getCode and getMessage, and only a code of
                            // exactly "200" counts as success.
                            if (response.getCode().equals("200")) {
                                // Ticks 0 to 59 arrive one second apart, so the label reads 59 on
                                // the first tick after one second and 0 on the last. take(60) then
                                // completes, and doOnComplete restores the button and its text.
                                addDisposable(Flowable.interval(1, TimeUnit.SECONDS)
                                        .take(60)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnComplete(() -> {
                                            btnForgetSms.setClickable(true);
                                            btnForgetSms.setText("点击再次发送");
                                        })
                                        .subscribe(v -> {
                                            btnForgetSms.setText("已发送" + (59 - v) + "秒");
                                            // setClickable(false) is repeated on every tick, so
                                            // the button stays disabled for the whole countdown.
                                            btnForgetSms.setClickable(false);
                                        }, throwable -> Log.e(TAG, "error", throwable)));
                                bg_statusview.finish();
                                ToastUtil.show("验证码发送成功！");
                            } else {
                                btnForgetSms.setClickable(true);
                                bg_statusview.finish();
                                ToastUtil.show(response.getMessage());
                            }
                        }, (throwable) -> {
                            // A failed request re-enables the button at once and shows a generic
                            // network-error toast instead of a server message.
                            btnForgetSms.setClickable(true);
                            bg_statusview.finish();
                            ToastUtil.show("网络异常，请稍后重试");
                        }));
            } else ToastUtil.show("请输入正确的手机号码");
        } else ToastUtil.show("请输入手机号码");
    }

    //修改密码
    private void resetPwd() {
        // Unlike getSms, every field here is trimmed before validation and before sending.
        String phone = edForgetPhone.getText().toString().trim();
        String smsCode = etForgetSms.getText().toString().trim();
        String onePwd = etForgetOnepwd.getText().toString().trim();
        String twoPwd = etForgetTwopwd.getText().toString().trim();
        // The checks run in this order: phone present, phone format, code, first password, second
        // password, then equality. The first failure shows its toast and stops. Both
        // empty-password branches show the same message.
        if (!StringUtil.isEmpty(phone)) {
            if (JsutmentUtil.isMobileTrue(phone)) {
                if (!StringUtil.isEmpty(smsCode)) {
                    if (!StringUtil.isEmpty(onePwd)) {
                        if (!StringUtil.isEmpty(twoPwd)) {
                            // The comparison is exact and case-sensitive but runs on trimmed text,
                            // so "abc " and "abc" count as equal.
                            if (onePwd.equals(twoPwd)) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("phone", phone);
                                    jsonObject.put("smsCode", smsCode);
                                    jsonObject.put("password", onePwd);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                                bg_statusview.showLoading();
                                addDisposable(Api.getInstanceGson().forgetPwd(body)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response -> {
                                            if (response.getCode().equals("200")) {
                                                // The saved username, password and login flag are
                                                // reset before the login screen opens.
                                                FastData.setUsername("");
                                                FastData.setUserPwd("");
                                                FastData.setIsLogin(false);

                                                Intent intent = new Intent(this, LoginActivity.class);
                                                startActivity(intent);
                                                finish();

                                                // finish() only marks the activity to close, so the
                                                // status view and toast below still run.
                                                bg_statusview.finish();
                                                ToastUtil.show(response.getMessage());
                                            } else {
                                                bg_statusview.finish();
                                                ToastUtil.show(response.getMessage());
                                            }
                                        }, (throwable) -> {
                                            // Request errors only stop the loading view and are
                                            // logged. Unlike getSms, no toast is shown.
                                            bg_statusview.finish();
                                            Log.e(TAG, "error", throwable);
                                        }));
                            } else ToastUtil.show("两次密码输入不一致，请重新输入！");
                        } else ToastUtil.show("请输入密码！");
                    } else ToastUtil.show("请输入密码！");
                } else ToastUtil.show("请输入验证码！");
            } else ToastUtil.show("请输入正确的手机号码");
        } else ToastUtil.show("请输入手机号码");
    }
}
