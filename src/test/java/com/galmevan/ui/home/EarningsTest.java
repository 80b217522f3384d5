/*
 * Tests the earnings tab and history, using AccountAppTest's pupil helper to register referred
 * users under the logged-in user's referral code. Each verified pupil adds a 5.00 drop to
 * view_water; an unverified one adds none. Taking a drop adds its value to btn_price. The
 * collect-all button takes the rest and hides itself, and the history pages twenty records at a
 * time.
 */
package com.galmevan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.head.ProfitActivity;
import com.galmevan.ui.profit.MentorActivity;
import com.galmevan.ui.login.bean.RegisterAndLoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The earnings tab: reward drops from tree, collecting one and all, and the paged earnings
 * history. Rewards come from referred users who verify their names.
 */
public class EarningsTest extends AccountAppTest {

    /** Robolectric's media player plays only what it is told about: every coin sound. */
    @Before
    public void knowSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The earnings tab of the home screen, once its drops have loaded. */
    private MainActivity profitTab(int drops) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_profit));
        ViewGroup water = main.findViewById(R.id.view_water);
        // Waits for exactly the given drop count; any other count never satisfies the wait.
        waitUntil(() -> water.getChildCount() == drops);
        return main;
    }

    /** A finger down and up at the centre of the view, given to the window as a real tap is. */
    private static void touch(MainActivity main, View view) {
        // Lets 100 ms of main-looper time run first, so pending layout settles before the position
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the centre: a view at window x 200 and 100 wide is touched at x 250.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the activity, so a view lying over the drop would get them first. The
        // up comes 50 ms after the down.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> true);
    }

    @Test
    public void collectsOneThenAll() throws Exception {
        String code = loginAs("13800000030").referralCode;
        // Pupils 13900000030 to 13900000034 are verified, giving five drops; 13900000039 is not
        // and adds none.
        for (int i = 0; i < 5; i++) pupil("1390000003" + i, code, true);
        pupil("13900000039", code, false);
        MainActivity main = profitTab(5);
        ViewGroup water = main.findViewById(R.id.view_water);
        // Nothing is collected yet, and each drop holds 5.00.
        assertEquals("0.00", text(main, R.id.btn_price));
        assertEquals("5.00", ((TextView) water.getChildAt(0)).getText().toString());
        // The last drop of the top row lies by the icon column, the middle one by the total button.
        touch(main, water.getChildAt(4));
        waitUntil(() -> "5.00".equals(text(main, R.id.btn_price)));
        // A second drop adds 5.00: two taken make 10.00, and three of the five remain.
        touch(main, water.getChildAt(2));
        waitUntil(() -> "10.00".equals(text(main, R.id.btn_price)));
        assertEquals(3, water.getChildCount());

        View all = main.findViewById(R.id.image_profit_all);
        tap(all);
        // Collect-all takes the three remaining drops, 15.00, for a total of 25.00. It also
        // empties view_water and hides the button.
        waitUntil(() -> all.getVisibility() == View.GONE && water.getChildCount() == 0
                && "25.00".equals(text(main, R.id.btn_price)));

        tap(main.findViewById(R.id.image_profit_st));
        assertEquals(MentorActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void noneLeftToasts() throws Exception {
        // One verified pupil gives a single drop.
        pupil("13900000040", loginAs("13800000040").referralCode, true);
        MainActivity main = profitTab(1);
        ViewGroup water = main.findViewById(R.id.view_water);
        tap(water.getChildAt(0));
        waitUntil(() -> "5.00".equals(text(main, R.id.btn_price)));
        View all = main.findViewById(R.id.image_profit_all);
        // Collect-all stays visible after the only drop is taken, and pressing it with nothing
        // left shows a toast.
        assertEquals(View.VISIBLE, all.getVisibility());
        tap(all);
        waitForToast("当前无可收收益！");
    }

    @Test
    public void leavingBeforeTheDropsArriveDoesNotCrash() {
        loginAs("13800000060");
        leaveTabBeforeReply(R.id.main_profit, "tree");
    }

    @Test
    public void historyPages() throws Exception {
        RegisterAndLoginBean.Data me = loginAs("13800000050");
        // Twenty-one verified pupils at 5.00 each make 105.00, and extractAll collects it all
        // before the history opens.
        for (int i = 0; i < 21; i++) pupil(String.valueOf(13900000100L + i), me.referralCode, true);
        call("extractAll", me.token);
        ProfitActivity history = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        waitUntil(() -> "105.00".equals(text(history, R.id.tv_profit_total)));
        RecyclerView rows = ((PullRefreshView) history.findViewById(R.id.profit_recycleview)).getRecyclerView();
        // The first page holds twenty records, so the twenty-first needs a load-more.
        assertEquals(20, rows.getAdapter().getItemCount());
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(rows.findViewHolderForAdapterPosition(0).itemView).contains("推荐用户收益"));
        ((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Two seconds of looper time let the load-more proceed before the second page is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);

        // The helper refreshes with the record reply held by the stub. Releasing it must reset the
        // list to its first page of twenty.
        refreshHeldWhileScrolling(history, rows, "record");
        server.release("record");
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
    }
}
