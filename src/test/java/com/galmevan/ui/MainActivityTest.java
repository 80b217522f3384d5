/*
 * Drives MainActivity's bottom tabs against the stub server. A fresh start shows HomeFragment and
 * sends the profit and mine tabs to LoginActivity. A logged-in user sees each tab's fragment with
 * its loaded texts, and a posted LogoutEvent switches tabs by its check number. The shown helper
 * tells the fragments apart by picking the first one that is not hidden.
 */
package com.galmevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.ui.home.CategorTemporaryFragment;
import com.galmevan.ui.home.HomeFragment;
import com.galmevan.ui.home.LotsFragment;
import com.galmevan.ui.home.MineFragment;
import com.galmevan.ui.home.ProfitFragment;
import com.galmevan.ui.login.LoginActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: MainActivity opens on the home tab with the server's home page; the tab bar, the
 * tab switching LogoutEvent and the back key.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeTabAndAsksLoginForProfitAndMine() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for text from the home reply before reading the fragment list, so the first
        // fragment is in place.
        waitUntil(() -> texts(root).contains("市场价"));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // The texts and screenshot are printed for reading by hand; nothing asserts on them.
        System.out.println("== MainActivity shows ==\n" + texts(root));
        System.out.println("Screenshot: " + screenshot(activity, "main_activity"));

        activity.findViewById(R.id.main_profit).performClick();
        // The always-true condition is used only to let waitUntil run once before the started
        // intent is read.
        waitUntil(() -> true);
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.main_mine).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirPagesAndProfitAndMineOnceLoggedIn() {
        // With a login, the profit and mine tabs open their fragments, and the final null from
        // started shows no login screen was requested.
        loginAs("13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.main_lots).performClick();
        waitUntil(() -> shown(activity) instanceof LotsFragment && texts(root).contains("智能手机 X1"));
        activity.findViewById(R.id.main_shopping).performClick();
        waitUntil(() -> shown(activity) instanceof CategorTemporaryFragment && texts(root).contains("老人手机"));
        activity.findViewById(R.id.main_profit).performClick();
        waitUntil(() -> shown(activity) instanceof ProfitFragment);
        activity.findViewById(R.id.main_mine).performClick();
        waitUntil(() -> shown(activity) instanceof MineFragment && texts(root).contains("138****0001"));
        assertEquals(null, started(activity));
    }

    @Test
    public void logoutEventSwitchesTabsAndBackAsksAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tabs = {HomeFragment.class, LotsFragment.class, CategorTemporaryFragment.class};
        // Checks 0 to 2 select home, lots and shopping. The order 1, 2, 0 makes each of those a
        // change from the tab before it. Checks 3 and 4 need a login.
        for (int check : new int[]{1, 2, 0, 3, 4}) {
            LogoutEvent event = new LogoutEvent();
            event.setCheck(check);
            EventBus.getDefault().post(event);
            waitUntil(() -> true);
            // Without a user, checks 3 and 4 leave HomeFragment showing and start LoginActivity
            // instead.
            if (check < 3) {
                assertTrue(tabs[check].isInstance(shown(activity)));
            } else {
                assertTrue(shown(activity) instanceof HomeFragment);
                assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
            }
        }
        // After login, check 4 reaches MineFragment rather than the login screen.
        loginAs("13800000002");
        LogoutEvent mine = new LogoutEvent();
        mine.setCheck(4);
        EventBus.getDefault().post(mine);
        waitUntil(() -> shown(activity) instanceof MineFragment);

        // The first back press only shows the press-again toast instead of closing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs pending transactions so a just-requested switch is applied, then returns the first
     * fragment that is not hidden; null means none is visible.
     */
    private static Fragment shown(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden())
                .findFirst().orElse(null);
    }
}
