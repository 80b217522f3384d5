/*
 * Drives real-name verification from the mine tab through the safety centre. One MainActivity
 * controller is kept in a field so the mine tab can be reopened after verifying and its badge
 * checked. openSafety waits for the expected badge, opens the safety centre and stops the main
 * activity. One test verifies and expects the badge to change and the safety centre's entry to be
 * hidden; the other steps the form through its checks in order.
 */
package com.galmevan.ui.mine.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.safety.SafetyCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Real-name verification from the safety centre: afterwards the mine tab shows the verified badge
 * and the safety centre no longer offers it; and the form's checks.
 */
public class RealNameTest extends AccountAppTest {
    /**
     * Set by open() and used by openSafety, so open() must run first in each test.
     */
    private ActivityController<MainActivity> main;

    private SafetyCenterActivity openSafety(String badge) {
        MainActivity activity = main.get();
        activity.findViewById(R.id.main_mine).performClick();
        // The badge is filled asynchronously; waiting for the exact text both synchronises and
        // checks the state.
        waitUntil(() -> texts(activity.findViewById(R.id.tv_image_sm)).equals(badge + "\n"));
        tap(activity.findViewById(R.id.lin_mine_aqzx));
        // Stopping main leaves it in a state from which the later restart is a valid lifecycle
        // step.
        main.pause().stop();
        return Robolectric.buildActivity(SafetyCenterActivity.class, started(activity)).setup().get();
    }

    private RealNameActivity open(String phone) {
        loginAs(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SafetyCenterActivity safety = openSafety("未实名");
        tap(safety.findViewById(R.id.lin_safety_smrz));
        Intent intent = started(safety);
        assertEquals(RealNameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
    }

    @Test
    public void verifiesAndMineShowsTheBadge() {
        RealNameActivity activity = open("13400000001");
        fill(activity, R.id.et_realname_name, "张三");
        fill(activity, R.id.et_realname_idcard, "11010119900307123X");
        tap(activity.findViewById(R.id.image_realname_check));
        tap(activity.findViewById(R.id.btn_realname_rz));
        waitForToast("实名认证成功");

        // Main is given the intent RealNameActivity started and brought back through restart and
        // resume, so the mine tab reloads with the new badge.
        main.newIntent(started(activity)).restart().resume();
        assertEquals(View.GONE, openSafety("已实名").findViewById(R.id.lin_safety_smrz).getVisibility());
    }

    @Test
    public void refusesEmptyFieldsUnagreedAndBadIdNumber() {
        RealNameActivity activity = open("13400000002");
        // Each step fills one more field, so the toast names the first check still failing: name,
        // then ID number, then the agreement box, which is still unticked.
        String[][] steps = {{"", "", "请输入姓名！"}, {"张三", "", "请输入身份证号码！"},
                {"张三", "11010119900307123X", "请同意隐私协议！"}};
        for (String[] step : steps) {
            fill(activity, R.id.et_realname_name, step[0]);
            fill(activity, R.id.et_realname_idcard, step[1]);
            tap(activity.findViewById(R.id.btn_realname_rz));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // With the box now ticked and the name kept, only the 10-character ID number is left to
        // fail, and the screen must stay open.
        fill(activity, R.id.et_realname_idcard, "1101011990");
        tap(activity.findViewById(R.id.image_realname_check));
        tap(activity.findViewById(R.id.btn_realname_rz));
        waitForToast("请输入正确的身份证号码！");
        assertFalse(activity.isFinishing());
    }
}
