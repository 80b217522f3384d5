/*
 * Drives the sign-up screen: initView wires click streams on the bound views, getSms checks the
 * phone and asks the server for a verification code, then runs a 60-second countdown on the send
 * button, and register checks every field before posting the sign-up request. The agreement
 * checkbox state lives in notAgreed, which register reads as its last gate, and bg_statusview
 * shows loading while either request is in flight. Several subscriptions go through addDisposable
 * from the base class so they can be released with the screen. A successful sign-up saves the
 * session through FastData and hands off to MainActivity.
 */
package com.galmevan.ui.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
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
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.JsutmentUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.webView.WebActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterActivity extends BasePresenterActivity {


    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.register_phone)
    EditText register_phone;
    @BindView(R.id.register_sms)
    EditText register_sms;
    @BindView(R.id.btn_register_sms)
    Button btn_register_sms;
    @BindView(R.id.et_register_onepwd)
    EditText et_register_onepwd;
    @BindView(R.id.et_register_twopwd)
    EditText et_register_twopwd;
    @BindView(R.id.et_register_tjm)
    EditText et_register_tjm;
    @BindView(R.id.image_register_check)
    ImageView image_register_check;
    @BindView(R.id.rel_register_check)
    LinearLayout rel_register_check;
    @BindView(R.id.btn_register_register)
    Button btn_register_register;
    @BindView(R.id.tv_register_login)
    TextView tv_register_login;
    /**
     * Holds what ButterKnife.bind returned in initView; calling unbind on it nulls every bound
     * view field again.
     */
    Unbinder unbinder;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    /**
     * Starts true, so a fresh screen counts as not agreed; each tap on rel_register_check flips
     * it, and register refuses to send while it is true.
     */
    private boolean notAgreed = true;
    @BindView(R.id.tv_register_ys)
    TextView tv_register_ys;

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // Binding has to run before any view field below is touched, or those fields are still
        // null.
        unbinder = ButterKnife.bind(this);

        top_title.setText("注册");
        // Each tap flips notAgreed and swaps the checkbox image in the same branch, so the image
        // and the flag stay in step.
        addDisposable(RxView.clicks(rel_register_check)
                .throttleFirst(0, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // 单选勾选框
                    if (notAgreed) {
                        notAgreed = false;
                        image_register_check.setImageResource(R.mipmap.login_check);
                    } else {
                        notAgreed = true;
                        image_register_check.setImageResource(R.mipmap.login_nocheck);
                    }
                }));

        top_back.setOnClickListener(o -> finish());
        RxView.clicks(btn_register_sms).subscribe(o -> getSms(), (Throwable throwable) -> {
        });
        //隐私协议
        RxView.clicks(tv_register_ys)
                .subscribe(o -> WebActivity.open(getCurrentActivity(), "http://m.app.example/h5/agreement.html", "隐私协议")
                        , (Throwable throwable) -> {
                });
        RxView.clicks(tv_register_login).subscribe(o -> {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }, (Throwable throwable) -> {
        });
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // sends at most one sign-up request per second.
        addDisposable(RxView.clicks(btn_register_register).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> register()));
    }

    /**
     * 获取验证码
     */
    private void getSms() {
        String phone = register_phone.getText().toString();
        // The phone must be non-empty and pass JsutmentUtil.isMobileTrue before any request goes
        // out; each failure shows its own toast instead.
        if (!StringUtil.isEmpty(phone)) {// 判断手机号码是否为空
            if (JsutmentUtil.isMobileTrue(register_phone.getText().toString())) { // 判断是否是正确的手机号码
                //发送验证码请求
                JSONObject requestData = new JSONObject();
                try {
                    requestData.put("phone", phone);
                    requestData.put("type", "1");
                } catch (Exception e) {
                    e.getMessage();
                }
                // The JSON object travels as a UTF-8 JSON request body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
                // Loading is shown here, and every outcome of the request, including the error
                // handler, calls finish to clear it; on error nothing else happens.
                bg_statusview.showLoading();
                addDisposable(Api.getInstanceGson().sms(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Only the code string 200 counts as sent; any other code shows the
                            // server message and leaves the button clickable.
                            if (response.getCode().equals("200")) {
                                // interval emits 0, 1, 2 and so on one second apart, and take(60)
                                // stops after 60 ticks, so the label reads 59 seconds at the first
                                // tick and 0 at the last (59 - 59); completion then re-enables the
                                // button with a resend label.
                                addDisposable(Flowable.interval(1, TimeUnit.SECONDS).take
                                        (60).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                                    btn_register_sms.setClickable(true);
                                    btn_register_sms.setText("点击再次发送");
                                }).subscribe(aLong -> {
                                    btn_register_sms.setText("已发送" + (59 - aLong) + "秒");
                                    btn_register_sms.setClickable(false);
                                }, (Throwable throwable1) -> Log.e(TAG, "error", throwable1)));
                                // The first tick only arrives after one second, so the button is
                                // disabled here at once to cover that gap.
                                btn_register_sms.setClickable(false);
                                bg_statusview.finish();
                                ToastUtil.show("验证码发送成功！");
                            } else {
                                bg_statusview.finish();
                                ToastUtil.show(response.getMessage());
                            }
                        }, throwable -> bg_statusview.finish()));


            } else {
                ToastUtil.show("请输入正确的手机号码");
            }
        } else {
            ToastUtil.show("请输入手机号码");
        }
    }

    /**
     * 注册
     */
    private void register() {
        // 得到获取的手机号码和验证码
        String phone = register_phone.getText().toString().trim();
        // All fields are trimmed, so input made only of spaces counts as empty; the referral code
        // is the one field not checked and is sent even when empty.
        String smsCode = register_sms.getText().toString().trim();
        String onePwd = et_register_onepwd.getText().toString().trim();
        String twoPwd = et_register_twopwd.getText().toString().trim();
        String referralCode = et_register_tjm.getText().toString().trim();


        // Checks run in a fixed order: phone, phone format, code, password, confirmation, match,
        // agreement. The first failure shows its toast and stops the rest.
        if (!StringUtil.isEmpty(phone)) {// 判断手机号码是否为空
            if (JsutmentUtil.isMobileTrue(phone)) { // 判断是否是正确的手机号码
                if (!StringUtil.isEmpty(smsCode)) {
                    if (!StringUtil.isEmpty(onePwd)) {
                        if (!StringUtil.isEmpty(twoPwd)) {
                            if (!StringUtil.isEmpty(twoPwd)) {
                                // The two passwords must match exactly after trimming, and only
                                // onePwd is sent.
                                if (onePwd.equals(twoPwd)) {
                                    // The agreement gate comes last, so field errors are reported
                                    // before a missing agreement.
                                    if (notAgreed) {
                                        ToastUtil.show("请同意隐私协议！");
                                    } else {

                                        JSONObject requestData = new JSONObject();
                                        try {
                                            requestData.put("phone", phone);
                                            requestData.put("smsCode", smsCode);
                                            requestData.put("password", onePwd);
                                            requestData.put("referralCode", referralCode);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
                                        bg_statusview.showLoading();
                                        // As in getSms, loading is cleared on every outcome of
                                        // this request.
                                        Api.getInstanceGson().register(body)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(response -> {
                                                    // On code 200 the phone, the password, a logged-in
                                                    // flag, and the token, id and referral code returned
                                                    // by the server are stored through FastData before
                                                    // leaving the screen.
                                                    if (response.code.equals("200")) {
                                                        FastData.setUsername(phone);
                                                        FastData.setUserPwd(onePwd);
                                                        FastData.setIsLogin(true);
                                                        FastData.setToken(response.data.token);
                                                        FastData.setUserId(response.data.id);
                                                        FastData.setReferralCode(response.data.referralCode);
                                                        // MainActivity is opened before this screen
                                                        // finishes, so the user lands there rather than on
                                                        // the previous screen.
                                                        MainActivity.openSingleTop(this);
                                                        finish();
                                                        bg_statusview.finish();
                                                        ToastUtil.show(response.msg);
                                                    } else {
                                                        bg_statusview.finish();
                                                        ToastUtil.show(response.msg);
                                                    }
                                                }, (Throwable throwable) -> {
                                                    bg_statusview.finish();
                                                    // A failed request is only logged; the user sees no
                                                    // toast.
                                                    Log.e(TAG, "error", throwable);
                                                });
                                    }
                                } else {
                                    ToastUtil.show("两次密码输入不一致，请重新输入！");
                                }
                            } else {
                                ToastUtil.show("请输入密码！");
                            }
                        } else {
                            ToastUtil.show("请输入密码！");
                        }
                    } else {
                        ToastUtil.show("请输入密码！");
                    }
                } else {
                    ToastUtil.show("请输入验证码！");
                }
            } else {
                ToastUtil.show("请输入正确的手机号码");
            }
        } else {
            ToastUtil.show("请输入手机号码");
        }
    }
}
