/*
 * Tests MainActivity's home tab against the stub's home reply. It covers the banner pager, the
 * icon entries, the featured lots with countdown labels, the must-win dialog and the message bell.
 * Most checks click a view and read the intent from started, where null means nothing was
 * launched. currentPage finds the banner in view by matching a child's left edge with the pager's
 * scroll offset.
 */
package com.galmevan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.common.banner.BannerView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.news.MyNewsActivity;
import com.galmevan.ui.product.ProductDetailActivity;
import com.galmevan.ui.webView.WebActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab: banners, the icon grid, the featured auctions with their countdowns, the daily
 * must-win prompt and the bell.
 */
public class HomeTabTest extends AppTest {

    @Test
    public void bannersIconsLotsAndNewsOpenTheirScreens() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("智能手机 X1"));
        // A running lot shows time to its end, and one not yet started shows time to its start.
        assertTrue(texts(root).contains("市场价: 3999.00\n距结束："));
        assertTrue(texts(root).contains("市场价: 499.00\n距开始："));

        ViewPager pager = root.findViewById(R.id.viewpager);
        // Moves one page without animation, to a banner that has a link. The first banner has
        // none, as the next test shows.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        waitUntil(() -> true);
        currentPage(pager).performClick();
        Intent web = started(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.auction-shop.example/h5/lowAuction.html", web.getStringExtra("url"));
        assertEquals("一拍必得专场", web.getStringExtra("title"));

        ((View) around(root, "竞拍规则", View.NO_ID).getParent()).performClick();
        // The rules label is found by its text and its parent is clicked, which opens the rules
        // page.
        assertEquals("http://m.auction-shop.example/h5/auction.html", started(a).getStringExtra("url"));

        // Featured lot 101 opens its detail with which 1 and goodFrom 2.
        around(root, "智能手机 X1", R.id.lin_cl).performClick();
        Intent detail = started(a);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("productGoodsId"));
        assertEquals("1", detail.getStringExtra("which"));
        assertEquals("2", detail.getStringExtra("goodFrom"));

        // The bell's intent builds MyNewsActivity, which must load the server's welcome message.
        root.findViewById(R.id.rel_home_new).performClick();
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class, started(a)).setup().get();
        waitUntil(() -> texts(news.getWindow().getDecorView()).contains("欢迎来到拍卖商城，拍中省钱，不中赚钱！"));
    }

    @Test
    public void unlinkedBannerStaysAndEndedLotToasts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("电动牙刷"));
        // Neither the first banner nor the guide entry carries a link, so no screen starts.
        currentPage(root.findViewById(R.id.viewpager)).performClick();
        ((View) around(root, "新手指南", View.NO_ID).getParent()).performClick();
        assertNull(started(a));

        // A lot whose session is over shows a toast and starts no screen.
        around(root, "智能手表 S2", R.id.lin_cl).performClick();
        waitForToast("本场次已经结束");
        // 电动牙刷 ends two minutes after the server starts: run its countdown past the end.
        ShadowToast.reset();
        // 150 s of looper time passes the 120 s end, so the countdown marks the lot ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        around(root, "电动牙刷", R.id.lin_cl).performClick();
        waitForToast("本场次已经结束");
        assertNull(started(a));
    }

    @Test
    public void mustWinPromptShowsOnceADayAndUseOpensShopping() {
        String code = loginAs("13800000071").referralCode;
        // The offer dialog appears once a user has registered with this account's referral code.
        register("13800000072", code);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> dialogTexts().contains("您有一次低价竞拍一拍必得专场商品的机会，是否使用？"));
        // Choosing use opens the shopping tab, where 老人手机 is listed, and leaves no dialog.
        clickDialog("使用");
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("老人手机"));
        assertEquals("", dialogTexts());

        // Returning to home the same day must not raise the dialog again.
        a.findViewById(R.id.main_home).performClick();
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("智能手机 X1"));
        assertEquals("", dialogTexts());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() {
        // The home reply is held until the activity is destroyed and only then released, so it
        // arrives for an activity that is gone.
        server.hold("home");
        replyAfterLeavingIsDropped(() -> {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            server.release("home");
        });
    }

    @Test
    public void emptyBannerListHasNoPagesToSwipe() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("智能手机 X1"));
        ((BannerView) root.findViewById(R.id.banner)).setList(new ArrayList<>());
        // With an empty banner list, a requested move must still leave a pager with no pages.
        ViewPager pager = root.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitUntil(() -> true);
        assertEquals(0, pager.getAdapter().getCount());
    }

    /**
     * The child whose left edge equals the scroll offset is the page in view; if none matches, the
     * test fails.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }
}
