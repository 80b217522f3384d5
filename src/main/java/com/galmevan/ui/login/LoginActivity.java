/*
 * Login screen. On start it binds views, fills the phone field from stored preferences when it
 * passes the mobile check, and fills the password only when remember-password is on. Clicks,
 * throttled to one per second, toggle password visibility, toggle remember-password, open
 * registration or password recovery, or run login. login validates phone, then password, posts
 * them as JSON, and on a response code of "200" stores the phone, the password or an empty string,
 * the referral code, token, user id and logged-in flag in FastData before opening MainActivity and
 * finishing.
 */
package com.galmevan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.galmevan.ui.mine.safety.ForgetPwdActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginActivity extends BasePresenterActivity {
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.login_phone)
    EditText login_phone;
    @BindView(R.id.login_forgetpwd)
    TextView login_forgetpwd;
    @BindView(R.id.login_pwd)
    EditText login_pwd;
    @BindView(R.id.image_pwd)
    ImageView image_pwd;
    @BindView(R.id.rel_see)
    RelativeLayout rel_see;
    @BindView(R.id.login_rem_pwd)
    RelativeLayout login_rem_pwd;
    @BindView(R.id.login_image_rem)
    ImageView login_image_rem;
    @BindView(R.id.login_register)
    TextView login_register;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    private String pwd;
    /**
     * Mirrors the stored preference: read in initView, flipped by rememberPwd, and checked after a
     * successful login to decide whether the password is saved or blanked.
     */
    boolean isRememberPwd;//判断是否记住密码

    Unbinder unbinder;

    /**
     * NEW_TASK together with CLEAR_TASK starts the screen in a fresh task with the earlier back
     * stack cleared, so back does not return to earlier screens.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Binding has to come first, because every later line in this method uses the bound views.
        unbinder = ButterKnife.bind(this);

        String username = FastData.getUsername();
        String userPwd = FastData.getUserPwd();

        // A stored username that fails the mobile check is left out, so the phone field stays
        // empty.
        if (JsutmentUtil.isMobileTrue(username)) {
            login_phone.setText(username);
        }

        isRememberPwd = FastData.getIsRememberPwd();
        // Both branches write the same value back to FastData and set the checkbox icon, so the
        // icon matches the stored flag after start-up.
        if (isRememberPwd) {
            login_pwd.setText(userPwd);
            isRememberPwd = true;
            FastData.setIsRememberPwd(true);
            login_image_rem.setImageResource(R.mipmap.login_check);
        } else {
            login_pwd.setText("");
            isRememberPwd = false;
            FastData.setIsRememberPwd(false);
            login_image_rem.setImageResource(R.mipmap.login_nocheck);
        }

        //小眼睛
        RxView.clicks(rel_see).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            seePwd();//设置密码是否可见
        }, throwable -> {
        });
        //记住密码
        RxView.clicks(login_rem_pwd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            rememberPwd();//设置是否记住密码
        }, throwable -> {
        });
        //登录
        addDisposable(RxView.clicks(btn_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            login();//登录
        }));
        //注册
        RxView.clicks(login_register).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        }, throwable -> {
        });
        //忘记密码
        RxView.clicks(login_forgetpwd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent);
        }, throwable -> {
        });


    }


    /**
     * 设置密码是否可见
     */
    private void seePwd() {
        // The trimmed text is only used to skip the toggle when StringUtil.isEmpty reports it
        // empty, so an empty field keeps its current mode.
        pwd = login_pwd.getText().toString().trim();
        if (!StringUtil.isEmpty(pwd)) {
            TransformationMethod type = login_pwd.getTransformationMethod();
            // Compares against the shared singleton: a masked field switches to plain text with
            // the open-eye icon, and any other state, including none, switches back to masked.
            if (PasswordTransformationMethod.getInstance().equals(type)) {
                login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                image_pwd.setBackgroundResource(R.mipmap.login_look);
            } else {
                login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                image_pwd.setBackgroundResource(R.mipmap.login_unlook);
            }
        }
    }

    /**
     * 设置是否记住密码
     */
    private void rememberPwd() {
        // Each call flips both the field and the stored preference, so the choice persists even if
        // login is never attempted.
        if (isRememberPwd) {
            isRememberPwd = false;
            FastData.setIsRememberPwd(false);
            login_image_rem.setImageResource(R.mipmap.login_nocheck);
        } else {
            isRememberPwd = true;
            FastData.setIsRememberPwd(true);
            login_image_rem.setImageResource(R.mipmap.login_check);
        }
    }

    /**
     * 登录
     */
    private void login() {
        String phone = login_phone.getText().toString().trim();
        // Both values are trimmed, so leading or trailing spaces in a password are never sent.
        String pwd = login_pwd.getText().toString().trim();

        // Checks run in order: phone present, phone valid, password present; the first failure
        // shows its toast and nothing is sent.
        if (!StringUtil.isEmpty(phone)) {
            if (JsutmentUtil.isMobileTrue(phone)) {
                if (!StringUtil.isEmpty(pwd)) {
                    JSONObject requestData = new JSONObject();//json用法
                    try {
                        requestData.put("phone", phone); //手机号码
                        requestData.put("password", pwd);//密码
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());

                    // The loading view started here is finished on each of the three outcomes
                    // below: success, an error code, or a request failure.
                    bg_statusview.showLoading();
                    // observeOn moves the callbacks to the main thread, so they can update views
                    // and start activities.
                    addDisposable(Api.getInstanceGson().login(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        if (response.code.equals("200")) {
                            FastData.setUsername(phone);//缓存用户手机号
                            // When remember is off, an empty string overwrites any password saved
                            // earlier.
                            if (isRememberPwd) {
                                FastData.setUserPwd(pwd);//缓存用户密码
                            } else {
                                FastData.setUserPwd("");
                            }
                            FastData.setReferralCode(response.data.referralCode);//缓存用户推荐人
                            FastData.setToken(response.data.token);//缓存用户token
                            FastData.setUserId(response.data.id);//缓存用户id

                            FastData.setIsLogin(true);
                            MainActivity.openSingleTop(getCurrentActivity());
                            finish();
                            bg_statusview.finish();
                            ToastUtil.show(response.msg);
                        } else {
                            bg_statusview.finish();
                            ToastUtil.show(response.msg);
                        }
                    }, throwable -> {
                        // Any error raised by the request, such as a lost connection, lands here
                        // and shows a fixed message instead of the server's msg.
                        bg_statusview.finish();
                        ToastUtil.show("网络异常，请稍后重试");
                    }));
                } else {
                    ToastUtil.show("请输入密码！");
                }
            } else {
                ToastUtil.show("请输入正确的手机号码");
            }
        } else {
            ToastUtil.show("请输入手机号码");
        }
    }
}
