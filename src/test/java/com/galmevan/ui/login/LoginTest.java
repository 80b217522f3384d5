/*
 * Logs in through LoginActivity, reached from the mine tab of MainActivity, with accounts created
 * beforehand by register. The happy path checks the password visibility toggle, ticks
 * remember-password, and then checks three things: FastData reports a login, the activity
 * finishes, and a new LoginActivity comes up prefilled. The failure path walks the local field
 * checks, whose toasts appear at once, then a wrong password answered by the server.
 */
package com.galmevan.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in from the mine tab with phone and password, with the show-password and remember-password
 * toggles; and the form's checks.
 */
public class LoginTest extends AccountAppTest {

    /**
     * Tapping mine while logged out starts LoginActivity; its Intent is used to build the real
     * screen.
     */
    private LoginActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_mine));
        return Robolectric.buildActivity(LoginActivity.class, started(main)).setup().get();
    }

    @Test
    public void logsInRememberingThePassword() throws Exception {
        register("13700000001", "");
        LoginActivity activity = open();
        EditText pwd = activity.findViewById(R.id.login_pwd);
        fill(activity, R.id.login_phone, "13700000001");
        fill(activity, R.id.login_pwd, "123456");
        // rel_see flips the transformation method: the first tap shows the password, the second
        // hides it again.
        tap(activity.findViewById(R.id.rel_see));
        assertEquals(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());
        tap(activity.findViewById(R.id.rel_see));
        assertEquals(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
        // Ticking remember-password is what makes the next LoginActivity prefill the password as
        // well.
        tap(activity.findViewById(R.id.login_rem_pwd));
        tap(activity.findViewById(R.id.btn_login));
        waitForToast("登录成功");
        assertTrue(FastData.isLogin() && activity.isFinishing());

        // The finishing login screen starts MainActivity, whose mine tab then shows the phone with
        // its middle digits masked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(activity)).setup().get();
        main.findViewById(R.id.main_mine).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("137****0001"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each text ends with a newline, so phone and password are compared in one string.
        assertEquals("13700000001\n123456\n", texts(again.findViewById(R.id.login_phone)) + texts(again.findViewById(R.id.login_pwd)));
    }

    @Test
    public void refusesEmptyOrBadFieldsAndWrongPassword() throws Exception {
        register("13700000002", "");
        LoginActivity activity = open();
        String[][] steps = {{"", "", "请输入手机号码"}, {"137000", "", "请输入正确的手机号码"},
                {"13700000002", "", "请输入密码！"}};
        for (String[] step : steps) {
            fill(activity, R.id.login_phone, step[0]);
            fill(activity, R.id.login_pwd, step[1]);
            tap(activity.findViewById(R.id.btn_login));
            // These checks run before any request, so the toast is there right after the tap, with
            // no waiting.
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        fill(activity, R.id.login_pwd, "654321");
        tap(activity.findViewById(R.id.btn_login));
        waitForToast("密码错误");
        // A wrong password neither logs in nor closes the form.
        assertFalse(FastData.isLogin() || activity.isFinishing());

        fill(activity, R.id.login_pwd, "123456");
        tap(activity.findViewById(R.id.btn_login));
        waitForToast("登录成功");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without remember-password only the phone is prefilled and the password field adds
        // nothing.
        assertEquals("13700000002\n", texts(again.findViewById(R.id.login_phone)) + texts(again.findViewById(R.id.login_pwd)));
    }
}
