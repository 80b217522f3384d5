/*
 * Checks the help centre by clicking its rows and inspecting the intents they start. Each help row
 * is clicked in turn, the intent it started builds a fresh WebActivity, and that page's title and
 * the URL its web view last loaded must match the row's expected title and page name. The
 * customer-service row is checked twice: once cancelled, when nothing may be started, and once
 * confirmed, when a dial intent must carry the number with its spaces removed.
 */
package com.galmevan.ui.mine.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.ui.webView.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The help centre: each help row opens its page in WebActivity; customer service asks, then dials.
 */
public class HelpCenterTest extends AppTest {

    @Test
    public void rowsOpenTheirPages() {
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // Each row holds the view id to click, the title the web page must show, and the page name
        // that forms the URL as base + name + ".html"; for example "cash" must load
        // .../h5/cash.html.
        Object[][] rows = {
                {R.id.lin_help_cjwt, "常见问题", "commonProblem"},
                {R.id.lin_help_dlzcczlc, "登录注册操作流程", "registerLC"},
                {R.id.lin_help_cjpmczlc, "参加拍卖操作流程", "snatch"},
                {R.id.lin_help_hqsyczlc, "获取收益操作流程", "cash"},
                {R.id.lin_help_tglc, "推广流程", "extension"},
                {R.id.lin_help_bk, "趣拍小百科", "micropedia"}};
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            // WebActivity is built from the intent the row click started, so the title and URL
            // checked below are the ones the help row passed along.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, started(activity)).setup().get();
            // The expected title ends in a newline to match how texts() renders the title view.
            assertEquals(row[1] + "\n", texts(web.findViewById(R.id.top_title)));
            assertEquals("http://m.auction.example/h5/" + row[2] + ".html",
                    shadowOf(web.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void customerServiceAsksThenDials() {
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        activity.findViewById(R.id.lin_help_lxkf).performClick();
        assertTrue(dialogTexts().contains("是否拨打客服电话：400 555 0100"));
        clickDialog("取消");
        // After cancelling, no dialog text is left and no intent was started, so dialing happens
        // only on confirm.
        assertEquals("", dialogTexts());
        assertNull(started(activity));

        activity.findViewById(R.id.lin_help_lxkf).performClick();
        clickDialog("拨打电话");
        Intent dial = started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The displayed number "400 555 0100" becomes "tel:4005550100", so the spaces must be
        // dropped before dialing.
        assertEquals("tel:4005550100", dial.getDataString());
        assertEquals("", dialogTexts());
    }
}
