/*
 * Covers the forgotten-password screen opened from the login screen. open() taps the login link
 * and builds the reset screen from the intent it started. The happy path registers a phone, asks
 * for a code, reads the code the server issued, sets a new password and logs in with it on a
 * LoginActivity built from the intent the reset screen started. The other test steps through the
 * form checks, then an unknown phone and a wrong code.
 */
package com.galmevan.ui.mine.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password from the login screen: SMS code (type 2), new password, then log in with it; and
 * the form's checks.
 */
public class ForgetPwdTest extends AccountAppTest {

    private ForgetPwdActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_forgetpwd));
        Intent intent = started(login);
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
    }

    /**
     * All four fields are written each time, so an empty string clears whatever an earlier step
     * left.
     */
    private void fillForm(ForgetPwdActivity activity, String phone, String code, String pwd, String again) {
        fill(activity, R.id.ed_forget_phone, phone);
        fill(activity, R.id.et_forget_sms, code);
        fill(activity, R.id.et_forget_onepwd, pwd);
        fill(activity, R.id.et_forget_twopwd, again);
    }

    @Test
    public void resetsPasswordWithSmsCodeAndLogsInWithIt() throws Exception {
        register("13600000001", "");
        ForgetPwdActivity activity = open();
        // Only the phone is needed to request a code; the rest of the form is filled afterwards.
        fill(activity, R.id.ed_forget_phone, "13600000001");
        tap(activity.findViewById(R.id.btn_forget_sms));
        waitForToast("验证码发送成功！");
        // The code comes from the server's record for this phone, so the test never needs to see
        // the message itself.
        fillForm(activity, "13600000001", server.smsCode("13600000001", "2"), "new789", "new789");
        tap(activity.findViewById(R.id.btn_forget_ok));
        waitForToast("密码修改成功，请重新登录");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(activity)).setup().get();
        fill(login, R.id.login_phone, "13600000001");
        fill(login, R.id.login_pwd, "new789");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("登录成功");
    }

    @Test
    public void refusesIncompleteFormsUnknownPhoneAndWrongCode() throws Exception {
        register("13600000002", "");
        ForgetPwdActivity activity = open();
        // With no phone the request is refused at once, so the toast is checked without waiting.
        tap(activity.findViewById(R.id.btn_forget_sms));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Each step fills one more field, so the toast names the first check still failing; a
        // missing second password gives the same message as a missing first one.
        String[][] steps = {
                {"", "", "", "", "请输入手机号码"},
                {"136000", "", "", "", "请输入正确的手机号码"},
                {"13600000002", "", "", "", "请输入验证码！"},
                {"13600000002", "123456", "", "", "请输入密码！"},
                {"13600000002", "123456", "new789", "", "请输入密码！"},
                {"13600000002", "123456", "new789", "new780", "两次密码输入不一致，请重新输入！"}};
        for (String[] step : steps) {
            fillForm(activity, step[0], step[1], step[2], step[3]);
            tap(activity.findViewById(R.id.btn_forget_ok));
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // An unknown phone is refused by the server, hence the wait for the toast.
        fill(activity, R.id.ed_forget_phone, "13600000009");
        tap(activity.findViewById(R.id.btn_forget_sms));
        waitForToast("该手机号尚未注册");
        fill(activity, R.id.ed_forget_phone, "13600000002");
        tap(activity.findViewById(R.id.btn_forget_sms));
        waitForToast("验证码发送成功！");
        // Prefixing "1" makes the entered code differ from the issued one, so the reset must be
        // refused and the screen must stay open.
        fillForm(activity, "13600000002", "1" + server.smsCode("13600000002", "2"), "new789", "new789");
        tap(activity.findViewById(R.id.btn_forget_ok));
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
    }
}
