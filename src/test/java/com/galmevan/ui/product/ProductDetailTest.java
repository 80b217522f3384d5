/*
 * Tests ProductDetailActivity as the lists open it, with the lot id and the which, goodFrom and
 * goodDetailType extras. detail builds the screen and waits for the increment label, the sign that
 * the lot's data is shown; the tests then read its texts, WebView and follow icon and follow the
 * intents its buttons start. Where the bid button leads depends on the login, on the which and
 * type extras and, for the must-win session, on a friend registered with the user's referral code.
 */
package com.galmevan.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.ui.classify.activity.CategorPriceActivity;
import com.galmevan.ui.home.HomeTabTest;
import com.galmevan.ui.login.LoginActivity;
import com.galmevan.ui.price.PriceActivity;
import com.galmevan.ui.webView.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The lot detail: prices, brand, supplier, description, follow, rules and the way into the rooms.
 */
public class ProductDetailTest extends AppTest {

    @Test
    public void liveLotShowsFollowsAndOpensRulesAndRoom() {
        loginAs("13800000073");
        ProductDetailActivity a = detail("101", "1", "1").get();
        View root = a.getWindow().getDecorView();
        for (String shown : new String[]{"智能手机 X1", "￥1.00", "市场价：￥3999.00", "成交价不高于：￥5.00", "加价幅度：1.00",
                "星辰", "星辰数码专营店"}) {
            // The trailing newline keeps a short value such as the brand 星辰 from passing only as
            // the start of the longer supplier name.
            assertTrue(shown, texts(root).contains(shown + "\n"));
        }
        WebView page = a.findViewById(R.id.webview);
        // The description reaches the WebView as HTML through loadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>6.5 英寸全面屏，128G 存储。</p>"));
        // The icon is compared by the resource its background was created from; before following
        // it is the unfollowed icon.
        assertEquals(R.mipmap.icon_pro_wgz, followIcon(a));

        a.findViewById(R.id.rel_detail_gz).performClick();
        waitForToast("关注成功");
        assertEquals(R.mipmap.icon_pro_ygz, followIcon(a));
        // A fresh detail for the same lot shows the followed icon too, so the follow is kept
        // beyond this screen.
        assertEquals(R.mipmap.icon_pro_ygz, followIcon(detail("101", "1", "1").get()));

        a.findViewById(R.id.rel_detail_jpgz).performClick();
        Intent rules = started(a);
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules row opens WebActivity with the auction rules page as its url extra.
        assertEquals("http://m.auction-shop.example/h5/auction.html", rules.getStringExtra("url"));

        a.findViewById(R.id.btn_into_price).performClick();
        Intent room = started(a);
        assertEquals(PriceActivity.class.getName(), room.getComponent().getClassName());
        // The room intent carries the lot's id and name, and its start, cap and increment prices
        // as strings with two decimals.
        assertEquals("101", room.getStringExtra("goodId"));
        assertEquals("智能手机 X1", room.getStringExtra("goodName"));
        assertEquals("1.00", room.getStringExtra("qpPrice"));
        assertEquals("5.00", room.getStringExtra("fdPrice"));
        assertEquals("1.00", room.getStringExtra("onePrice"));
    }

    @Test
    public void bidButtonAsksLoginOpensMallSessionOrTheInviteDialog() {
        ProductDetailActivity out = detail("101", "1", "1").get();
        out.findViewById(R.id.btn_into_price).performClick();
        // Without a login, the bid button goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(out).getComponent().getClassName());

        // The referral code is kept so a second user can register with it further down.
        String code = loginAs("13800000074").referralCode;
        ProductDetailActivity mall = detail("201", "3", "2").get();
        mall.findViewById(R.id.btn_into_price).performClick();
        Intent session = started(mall);
        assertEquals(CategorPriceActivity.class.getName(), session.getComponent().getClassName());
        // A mall lot, with which 3 and type 2, opens its session screen and passes the type on.
        assertEquals("2", session.getStringExtra("goodDetailType"));

        ProductDetailActivity mustWin = detail("203", "3", "30").get();
        mustWin.findViewById(R.id.btn_into_price).performClick();
        // With type 30 and no chance yet, nothing starts and a dialog asks the user to invite
        // friends.
        assertEquals(null, started(mustWin));
        assertTrue(dialogTexts().contains("您尚无一拍必得专场的机会，请去邀请好友获取机会！"));

        // Registering a friend with this user's code gives the chance, after which the same button
        // opens the session.
        register("13800000075", code);
        ProductDetailActivity chance = detail("203", "3", "30").get();
        chance.findViewById(R.id.btn_into_price).performClick();
        assertEquals(CategorPriceActivity.class.getName(), started(chance).getComponent().getClassName());
    }

    @Test
    public void followTappedBeforeTheDetailArrivesStillWorksAfterIt() {
        loginAs("13800000076");
        // Holds back the detail's data so the follow tap below comes before it.
        server.hold("detailShop");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, new Intent()
                .putExtra("productGoodsId", "101").putExtra("which", "1").putExtra("goodFrom", "2")
                .putExtra("goodDetailType", "1")).setup().get();
        // Tapping follow before the data has arrived must not stop the later follow from working.
        a.findViewById(R.id.rel_detail_gz).performClick();
        server.release("detailShop");
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("加价幅度："));
        a.findViewById(R.id.rel_detail_gz).performClick();
        // Following after the data has arrived must still succeed.
        waitForToast("关注成功");
    }

    /** The detail as the lists open it, once its data is shown. */
    private static ActivityController<ProductDetailActivity> detail(String id, String which, String type) {
        ActivityController<ProductDetailActivity> ctl = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("productGoodsId", id).putExtra("which", which).putExtra("goodFrom", "2")
                        .putExtra("goodDetailType", type)).setup();
        // The increment label shows only once the lot's data is on screen, so callers can read the
        // detail right away.
        waitUntil(() -> texts(ctl.get().getWindow().getDecorView()).contains("加价幅度："));
        return ctl;
    }

    private static int followIcon(ProductDetailActivity a) {
        return shadowOf(a.findViewById(R.id.imageview_gz).getBackground()).getCreatedFromResId();
    }
}
