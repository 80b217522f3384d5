/*
 * Registers through RegisterActivity, opened from the login screen's register link, against the
 * test server. The SMS button asks for a code and starts a countdown on the computation scheduler,
 * which the test advances by hand through the TestScheduler that the base class installs.
 * Registering with a matching code, equal passwords, a referral code and the ticked agreement logs
 * in, finishes the screen and starts MainActivity. The second test walks the form's checks in the
 * order they fire, then a wrong code.
 */
package com.galmevan.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.login.bean.RegisterAndLoginBean;
import com.galmevan.ui.MainActivity;
import com.google.gson.JsonObject;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Register from the login screen: SMS code (type 1) with its 60 s countdown, then the account with
 * a referral code, landing logged in on MainActivity; and the form's checks.
 */
public class RegisterTest extends AccountAppTest {

    /** The test clock AccountAppTest puts in place of the computation scheduler. */
    private static TestScheduler clock() {
        // The cast holds only while the base class has put a TestScheduler in place; otherwise it
        // throws ClassCastException.
        return (TestScheduler) Schedulers.computation();
    }

    private RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_register));
        Intent intent = started(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registersWithSmsCodeAndReferralAndLandsLoggedIn() throws Exception {
        RegisterAndLoginBean.Data referrer = register("13900000001", "");
        RegisterActivity activity = open();
        Button sms = activity.findViewById(R.id.btn_register_sms);
        fill(activity, R.id.register_phone, "13900000002");
        tap(sms);
        // The code request succeeds before any time passes; the countdown only moves when the
        // clock is advanced.
        waitForToast("验证码发送成功！");
        // One second on the test clock moves the label to 59 seconds left, and the button stays
        // disabled.
        clock().advanceTimeBy(1, TimeUnit.SECONDS);
        waitUntil(() -> sms.getText().toString().equals("已发送59秒"));
        assertFalse(sms.isClickable());
        // 59 more seconds complete the 60 s countdown, so the button is enabled again with its
        // resend label.
        clock().advanceTimeBy(59, TimeUnit.SECONDS);
        waitUntil(() -> sms.getText().toString().equals("点击再次发送"));
        assertTrue(sms.isClickable());

        // smsCode reads the code the server issued for this phone and type 1, so no real SMS is
        // needed.
        fill(activity, R.id.register_sms, server.smsCode("13900000002", "1"));
        fill(activity, R.id.et_register_onepwd, "abc123");
        fill(activity, R.id.et_register_twopwd, "abc123");
        fill(activity, R.id.et_register_tjm, referrer.referralCode);
        // Ticks the privacy agreement; without it the last check step shows the form refusing.
        tap(activity.findViewById(R.id.rel_register_check));
        tap(activity.findViewById(R.id.btn_register_register));
        waitForToast("注册成功");
        assertTrue(FastData.isLogin() && activity.isFinishing());
        // The referrer's pupil count of 1 shows that the referral code linked the new account.
        assertEquals("1", call("pupil", referrer.token, "canExtracted", "").getAsJsonObject("data")
                .get("pupilCount").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(activity)).setup().get();
        main.findViewById(R.id.main_mine).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("139****0002"));
    }

    @Test
    public void refusesIncompleteFormsAndWrongCode() {
        RegisterActivity activity = open();
        // The SMS button checks the phone first, so with an empty field no code is requested.
        tap(activity.findViewById(R.id.btn_register_sms));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Each row gives phone, code, first and second password and the expected toast; the rows
        // follow the order of the form's checks, so each row passes the check the row before it
        // failed. A missing second password gets the same message as a missing first one.
        String[][] steps = {
                {"", "", "", "", "请输入手机号码"},
                {"1390000", "", "", "", "请输入正确的手机号码"},
                {"13900000003", "", "", "", "请输入验证码！"},
                {"13900000003", "123456", "", "", "请输入密码！"},
                {"13900000003", "123456", "abc123", "", "请输入密码！"},
                {"13900000003", "123456", "abc123", "abc124", "两次密码输入不一致，请重新输入！"},
                {"13900000003", "123456", "abc123", "abc123", "请同意隐私协议！"}};
        for (String[] step : steps) {
            fill(activity, R.id.register_phone, step[0]);
            fill(activity, R.id.register_sms, step[1]);
            fill(activity, R.id.et_register_onepwd, step[2]);
            fill(activity, R.id.et_register_twopwd, step[3]);
            tap(activity.findViewById(R.id.btn_register_register));
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        tap(activity.findViewById(R.id.btn_register_sms));
        waitForToast("验证码发送成功！");
        // A leading extra digit makes the code wrong while the rest of the form stays valid.
        fill(activity, R.id.register_sms, "1" + server.smsCode("13900000003", "1"));
        tap(activity.findViewById(R.id.rel_register_check));
        tap(activity.findViewById(R.id.btn_register_register));
        waitForToast("验证码错误");
        assertFalse(FastData.isLogin() || activity.isFinishing());
    }
}
