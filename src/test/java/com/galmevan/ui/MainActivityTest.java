package com.galmevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.ui.home.HomeFragment;
import com.galmevan.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: MainActivity opens on the home tab with the server's home page.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeTabAndAsksLoginForProfitAndMine() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("市场价"));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        System.out.println("== MainActivity shows ==\n" + texts(root));
        System.out.println("Screenshot: " + screenshot(activity, "main_activity"));

        activity.findViewById(R.id.main_profit).performClick();
        waitUntil(() -> true);
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.main_mine).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
    }
}
