/*
 * Security-center menu screen. initView reads the certificationStatu extra and hides the real-name
 * entry when it is "1". The real-name, login-password and bank-card entries each open their screen
 * through a click stream throttled to one event per second. Back and logout go through onClick.
 * Logout clears the login flag, opens LoginActivity, finishes this screen and posts a LogoutEvent
 * on the default EventBus.
 */
package com.galmevan.ui.mine.safety;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.login.LoginActivity;
import com.galmevan.ui.mine.realname.RealNameActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的---安全中心
 */
public class SafetyCenterActivity extends BasePresenterActivity implements View.OnClickListener {


    Unbinder unbinder;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.lin_safety_smrz)
    LinearLayout lin_safety_smrz;
    @BindView(R.id.rel_safety_pwd)
    RelativeLayout rel_safety_pwd;
    @BindView(R.id.rel_safety_paypwd)
    RelativeLayout rel_safety_paypwd;
    @BindView(R.id.rel_safety_bank)
    RelativeLayout rel_safety_bank;
    @BindView(R.id.btn_safety_logout)
    Button btn_safety_logout;
    private String certificationStatu;//实名认证状态；0:未认证;1:已认证
    @Override
    public int getContentView() {
        return R.layout.activity_safety;
    }

    @Override
    public void initView() {
        // Must run first, because every view field used below is null until bound.
        unbinder = ButterKnife.bind(this);
        top_title.setText("安全中心");
        try {
            certificationStatu = getIntent().getStringExtra("certificationStatu");
            // Any value other than "1", such as "0", shows the real-name entry so the user can
            // start verification.
            if (certificationStatu.equals("1")) {
                lin_safety_smrz.setVisibility(View.GONE);
            } else {
                lin_safety_smrz.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Reached when the extra is absent, because equals on null throws. The status falls
            // back to "0" and the entry keeps the visibility its layout gives it.
            certificationStatu = "0";
        }

        // These two views share the onClick switch, while the menu entries below use throttled
        // RxView streams, so a quick double tap opens a single screen.
        top_back.setOnClickListener(this::onClick);
        btn_safety_logout.setOnClickListener(this::onClick);
        RxView.clicks(lin_safety_smrz)//实名认证
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(this, RealNameActivity.class);
                    startActivity(intent);
                }, throwable -> {
                });
        RxView.clicks(rel_safety_pwd)//登录密码
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(this, ModifyPwdActivity.class);
                    startActivity(intent);
                }, throwable -> {
                });
        RxView.clicks(rel_safety_bank)//银行卡
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The bank list is opened with the extra which set to "2".
                    Intent intent = new Intent(this, MyBankActivity.class);
                    intent.putExtra("which","2");
                    startActivity(intent);
                }, throwable -> {
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;

            // Clears the login flag before LoginActivity starts. The LogoutEvent with check set to
            // 0 is posted after finish, and it reaches any subscriber registered on the default
            // EventBus.
            case R.id.btn_safety_logout:
                Intent intent = new Intent(this, LoginActivity.class);
                FastData.setIsLogin(false);
                startActivity(intent);
                finish();
                LogoutEvent logoutEvent=new LogoutEvent();
                logoutEvent.setCheck(0);
                EventBus.getDefault().post(logoutEvent);
                break;
        }
    }
}
