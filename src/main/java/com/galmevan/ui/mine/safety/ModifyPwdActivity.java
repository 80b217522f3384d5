/*
 * Changes the login password. A button click runs modifyPwd, which checks that the old, new and
 * confirmation fields are filled and that the two new entries match. It then posts oldPwd, pwd and
 * pwd1 as JSON to the modifyPwd endpoint, showing the loading view until the reply arrives on the
 * main thread. On code "200" it clears the saved username, password and login flag in FastData,
 * opens LoginActivity and closes this screen. Any other code keeps the screen open and shows the
 * server message.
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
import com.galmevan.common.base.BaseResponse;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.login.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 安全中心------登录密码
 */
public class ModifyPwdActivity extends BasePresenterActivity {


    Unbinder unbinder;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.et_modfiy_oldpwd)
    EditText etModfiyOldpwd;
    @BindView(R.id.et_modfiy_onepwd)
    EditText etModfiyOnepwd;
    @BindView(R.id.et_modfiy_twopwd)
    EditText etModfiyTwopwd;
    @BindView(R.id.btn_modify_ok)
    Button btnModifyOk;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    @Override
    public int getContentView() {
        return R.layout.activity_modifypwd;
    }

    @Override
    public void initView() {
        // Must run before top_title and the other view fields are used, because they are null
        // until bound.
        unbinder = ButterKnife.bind(this);
        top_title.setText("修改密码");
        top_back.setOnClickListener(o -> {
            finish();
        });

        RxView.clicks(btnModifyOk)
                .subscribe(o -> {
                    modifyPwd();
                }, throwable -> {
                });
    }

    private void modifyPwd() {
        // Trimming means " abc " is checked and sent as "abc", so spaces around a password are
        // never part of it.
        String old = etModfiyOldpwd.getText().toString().trim();
        String onePwd = etModfiyOnepwd.getText().toString().trim();
        String twoPwd = etModfiyTwopwd.getText().toString().trim();
        // Checks run as old password, new password, confirmation, then equality. The first failure
        // shows one toast, and the two empty new-password cases share the same message.
        if (!StringUtil.isEmpty(old)) {
            if (!StringUtil.isEmpty(onePwd)) {
                if (!StringUtil.isEmpty(twoPwd)) {
                    // Exact, case-sensitive comparison of the trimmed values: "Abc" and "abc" are
                    // rejected as different.
                    if (onePwd.equals(twoPwd)) {
                        JSONObject requestData = new JSONObject();
                        try {
                            // Both new-password copies go to the server, as pwd and pwd1.
                            requestData.put("oldPwd", old);
                            requestData.put("pwd", onePwd);
                            requestData.put("pwd1", twoPwd);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
                        // Every outcome of the callbacks below ends this loading state with
                        // bg_statusview.finish.
                        bg_statusview.showLoading();
                        Api.getInstanceGson().modifyPwd(requestBody)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((BaseResponse response) -> {
                                    // On success the saved username, password and login flag are
                                    // all cleared before LoginActivity starts, so the user has to
                                    // sign in again with the new password.
                                    if (response.getCode().equals("200")) {
                                        FastData.setUsername("");
                                        FastData.setUserPwd("");
                                        FastData.setIsLogin(false);
                                        Intent intent = new Intent(this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        bg_statusview.finish();
                                        ToastUtil.show(response.getMessage());
                                    } else {
                                        // A non-"200" reply leaves the form filled so the user can
                                        // retry after reading the server message.
                                        bg_statusview.finish();
                                        ToastUtil.show(response.getMessage());
                                    }
                                }, (Throwable throwable) -> {
                                    // Network or parsing failures are only logged; no toast is
                                    // shown.
                                    bg_statusview.finish();
                                    Log.e(TAG, "error", throwable);
                                });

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
            ToastUtil.show("请输入旧密码！");
        }
    }
}
