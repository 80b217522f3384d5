/*
 * Drives the safety centre end to end under Robolectric. open logs a user in, builds MainActivity,
 * switches to the mine tab and follows the safety centre row; openModifyPwd goes one screen
 * further, to the password form. Each test then acts on the screen it gets back and checks toasts,
 * FastData's login flag and the next intent started. The MainActivity built in open is kept in
 * main so the logout test can see its tab change afterwards.
 */
package com.galmevan.ui.mine.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The safety centre, reached from the mine tab: change the login password and log in again; log
 * out back to the home tab.
 */
public class SafetyCenterTest extends AccountAppTest {
    /**
     * Set by each call to open and read only by the logout test, which needs the same MainActivity
     * the safety centre was opened from.
     */
    private MainActivity main;

    private SafetyCenterActivity open(String phone) {
        loginAs(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mine).performClick();
        // Waits for the mine tab's profile text before tapping the safety row, so the tap lands on
        // a tab whose data has arrived.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("未实名"));
        tap(main.findViewById(R.id.lin_mine_aqzx));
        return Robolectric.buildActivity(SafetyCenterActivity.class, started(main)).setup().get();
    }

    private ModifyPwdActivity openModifyPwd(String phone) {
        SafetyCenterActivity safety = open(phone);
        tap(safety.findViewById(R.id.rel_safety_pwd));
        Intent intent = started(safety);
        // Fails early if the password row opened anything but ModifyPwdActivity.
        assertEquals(ModifyPwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
    }

    private void fillForm(ModifyPwdActivity activity, String old, String pwd, String again) {
        fill(activity, R.id.et_modfiy_oldpwd, old);
        fill(activity, R.id.et_modfiy_onepwd, pwd);
        fill(activity, R.id.et_modfiy_twopwd, again);
    }

    @Test
    public void changesPasswordAndLogsInAgain() {
        ModifyPwdActivity activity = openModifyPwd("13500000001");
        // Replaces the account's starting password; the same new password is used to log in again
        // below.
        fillForm(activity, "123456", "pwd999", "pwd999");
        tap(activity.findViewById(R.id.btn_modify_ok));
        waitForToast("密码修改成功，请重新登录");
        // A successful change must also log the user out.
        assertFalse(FastData.isLogin());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(activity)).setup().get();
        fill(login, R.id.login_phone, "13500000001");
        fill(login, R.id.login_pwd, "pwd999");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("登录成功");
        assertTrue(FastData.isLogin());
    }

    @Test
    public void refusesIncompleteFormsAndWrongOldPassword() {
        ModifyPwdActivity activity = openModifyPwd("13500000002");
        // Each row holds the old password, the new one, its repeat and the expected toast; the
        // third row shows that a missing repeat gets the same toast as a missing new password.
        String[][] steps = {{"", "", "", "请输入旧密码！"}, {"123456", "", "", "请输入密码！"},
                {"123456", "pwd999", "", "请输入密码！"}, {"123456", "pwd999", "pwd998", "两次密码输入不一致，请重新输入！"}};
        for (String[] step : steps) {
            fillForm(activity, step[0], step[1], step[2]);
            tap(activity.findViewById(R.id.btn_modify_ok));
            // The toast is read right after the tap with no wait, so these refusals must happen on
            // the client without a server reply.
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        fillForm(activity, "111111", "pwd999", "pwd999");
        tap(activity.findViewById(R.id.btn_modify_ok));
        waitForToast("旧密码错误");
        // A wrong old password must leave the user logged in and the form still open.
        assertTrue(FastData.isLogin() && !activity.isFinishing());
    }

    @Test
    public void logsOutToTheHomeTab() {
        SafetyCenterActivity safety = open("13500000003");
        safety.findViewById(R.id.btn_safety_logout).performClick();
        // Logout has to bring MainActivity back to its home tab.
        waitUntil(() -> main.findViewById(R.id.main_home).isSelected());
        assertEquals(LoginActivity.class.getName(), started(safety).getComponent().getClassName());
        assertFalse(FastData.isLogin());
        // With the login gone, tapping the mine tab must send the user to login instead of showing
        // the tab.
        main.findViewById(R.id.main_mine).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
