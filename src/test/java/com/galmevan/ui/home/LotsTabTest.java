/*
 * Tests MainActivity's lots tab against the stub server. A tab layout picks one of three days,
 * each showing only its own lots. Pull to refresh reloads after a stopped server, and the chosen
 * day survives leaving and coming back. Two tests hold the stub's list reply to cover late
 * replies.
 */
package com.galmevan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.stub.StubServer;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.product.ProductDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The lots tab: the schedule of today, tomorrow and the day after, pull to refresh, a lot's detail.
 */
public class LotsTabTest extends AppTest {

    @Test
    public void threeDaysOfLotsAndALotOpensItsDetail() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_lots).performClick();
        waitUntil(() -> texts(root).contains("无线耳机 Pro"));
        endedLotToasts(a, "智能手表 S2");
        TabLayout tabs = root.findViewById(R.id.tablayout);
        // Tab 1 is tomorrow and tab 2 the day after. Each switch must replace the earlier day's
        // lots, not add to them.
        tabs.getTabAt(1).select();
        waitUntil(() -> texts(root).contains("平板电脑 Tab 10"));
        assertFalse(texts(root).contains("无线耳机 Pro"));
        tabs.getTabAt(2).select();
        waitUntil(() -> texts(root).contains("扫地机器人"));
        assertFalse(texts(root).contains("平板电脑 Tab 10"));

        // Lot 107 on the third day opens its detail with which 1.
        around(root, "扫地机器人", R.id.ll_item).performClick();
        Intent detail = started(a);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("107", detail.getStringExtra("productGoodsId"));
        assertEquals("1", detail.getStringExtra("which"));
    }

    @Test
    public void leavingBeforeTheListArrivesDoesNotCrash() {
        leaveTabBeforeReply(R.id.main_lots, "list");
    }

    @Test
    public void aQuickSecondDayShowsOnlyItsLotsAndScrollsWhileLoading() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_lots).performClick();
        waitUntil(() -> texts(root).contains("无线耳机 Pro"));
        // Holding the list reply keeps the day-after request pending while the list scrolls and
        // tomorrow is picked. Once the reply is released, only tomorrow's lots may show.
        server.hold("list");
        TabLayout tabs = root.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        ((PullRefreshView) root.findViewById(R.id.recycleview_lots)).getRecyclerView().scrollBy(0, 400);
        // Picking tomorrow while the day-after reply is still held must win over that reply.
        tabs.getTabAt(1).select();
        server.release("list");
        letRepliesArrive();
        waitUntil(() -> texts(root).contains("平板电脑 Tab 10"));
        assertFalse(texts(root).contains("扫地机器人"));
    }

    @Test
    public void comingBackKeepsTheChosenDay() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View root = c.get().getWindow().getDecorView();
        c.get().findViewById(R.id.main_lots).performClick();
        waitUntil(() -> texts(root).contains("无线耳机 Pro"));
        ((TabLayout) root.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitUntil(() -> texts(root).contains("平板电脑 Tab 10"));
        // A full stop and restart must keep tomorrow selected rather than going back to today.
        c.pause().stop().restart().start().resume();
        waitUntil(() -> texts(root).contains("平板电脑 Tab 10"));
        assertFalse(texts(root).contains("无线耳机 Pro"));
    }

    @Test
    public void pullToRefreshReloadsAfterANetworkError() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("智能手机 X1"));
        // With the server stopped, the lots request fails and shows the network error text.
        server.stop();
        a.findViewById(R.id.main_lots).performClick();
        waitUntil(() -> texts(root).contains("网络异常，请稍后重试"));

        Context app = RuntimeEnvironment.getApplication();
        // The new stub listens on the ports from the app's own server and socket URLs, so the app
        // reaches it unchanged. It replaces the inherited server field.
        server = StubServer.start(URI.create(app.getString(R.string.server_url)).getPort(),
                URI.create(app.getString(R.string.socket_url)).getPort());
        SmartRefreshLayout refresh = root.findViewById(R.id.recycleview_lots).findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Two seconds of looper time let the auto refresh proceed to its reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> texts(root).contains("无线耳机 Pro"));
        // The error text must be gone once the list loads.
        assertFalse(texts(root).contains("网络异常，请稍后重试"));
    }
}
