/*
 * Tests the bidding session, CategorPriceActivity, against the stub HTTP and websocket server. The
 * tests cover opening it from a lot's detail, bidding to the cap until the win dialog shows, and
 * the bid history. They also cover the qualification dialog and its authorisation path, and how
 * the websocket behaves across a pause and against an unreachable server. The joined helper opens
 * a session and waits for PriceRoomTest.connected. The @After hook clears the PayTask paid flag
 * that one test sets.
 */
package com.galmevan.ui.classify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.common.http.Api;
import com.galmevan.stub.StubServer;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.price.PriceRoomTest;
import com.galmevan.ui.product.ProductDetailActivity;

import java.lang.reflect.Field;

import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The mall session: permit, its websocket, bidding to the win, the history, the qualification
 * dialog and the server's message dialog.
 */
public class MallSessionTest extends AppTest {
    /**
     * The qualification prompt, expected when the logged-in user has neither deposit nor
     * authorisation.
     */
    private static final String QUALIFY = "您尚未有参拍资格，请去充值押金（300元）或者开通支付宝预授权获得参拍资格";

    /**
     * Runs after every test, so a paid flag set in one test cannot carry into the next.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void bidsToTheWinAndHistory() {
        loginAs("13800000091");
        // Authorising first lets this user bid without the qualification dialog.
        PriceRoomTest.authorise();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent()
                .putExtra("productGoodsId", "201").putExtra("which", "3").putExtra("goodFrom", "2")
                .putExtra("goodDetailType", "2")).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("老人手机"));
        detail.findViewById(R.id.btn_into_price).performClick();
        // started(detail) gives the session intent, and joined builds the session from it and
        // waits for the socket.
        CategorPriceActivity a = joined(started(detail));
        View root = a.getWindow().getDecorView();
        assertTrue(texts(root).contains("老人手机\n起拍价：￥1.00\n封顶价：￥5.00\n加价幅度：￥1.00"));
        // Start price 1, step 1 and cap 5 give bids 1 to 4, each shown as a row in lin_right. The
        // fifth press reaches the cap and ends in the win dialog.
        for (int price = 1; price < 5; price++) {
            a.findViewById(R.id.btn_price_to).performClick();
            String shown = " 出价" + price + ".00元，将获得0.1元的奖励金 ";
            waitUntil(() -> around(root, shown, R.id.lin_right) != null);
        }
        a.findViewById(R.id.btn_price_to).performClick();
        waitUntil(() -> dialogTexts().contains("恭喜您拍中了！"));
        assertTrue(texts(root).contains("成交人：138****0091"));

        // The history shows the reward with two decimals, 0.10, where the live list showed 0.1.
        root.findViewById(R.id.lin_price_look).performClick();
        CategorHistoryActivity h = Robolectric.buildActivity(CategorHistoryActivity.class, started(a)).setup().get();
        View list = h.getWindow().getDecorView();
        waitUntil(() -> around(list, " 出价5.00元，将获得0.10元的奖励金 ", R.id.lin_right) != null);
        assertTrue(around(list, " 出价1.00元，将获得0.10元的奖励金 ", R.id.lin_right) != null);
    }

    @Test
    public void qualificationDialogAuthorisesAndServerMessageShows() {
        loginAs("13800000092");
        Intent intent = new Intent().putExtra("goodId", "201").putExtra("goodDetailType", "2");
        CategorPriceActivity a = Robolectric.buildActivity(CategorPriceActivity.class, intent).setup().get();
        waitUntil(() -> dialogTexts().contains(QUALIFY));
        // With the stub paid flag set, the authorise button succeeds; the session then finishes
        // and starts MainActivity.
        PayTask.setPaidForTest(true);
        clickDialog("支付宝授权");
        waitUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());

        // Resetting the recorded dialogs lets the empty check below prove that reopening raised
        // none.
        ShadowDialog.reset();
        CategorPriceActivity again = joined(intent);
        assertEquals("", dialogTexts());
        // unFreeze through the app's Api must return code 200. After it, a bid brings back the
        // qualification prompt, this time without the authorise button.
        assertEquals("200", Api.getInstanceGson().unFreeze(json()).blockingFirst().getCode());
        again.findViewById(R.id.btn_price_to).performClick();
        waitUntil(() -> dialogTexts().contains(QUALIFY));
        assertFalse(dialogTexts().contains("支付宝授权"));
        clickDialog("确定");
        assertEquals("", dialogTexts());

        // A dialog seen earlier does not keep the winning prompt away.
        PriceRoomTest.authorise();
        // Five presses from 1 reach the cap of 5, and each is awaited by its shown bid text.
        for (int price = 1; price <= 5; price++) {
            again.findViewById(R.id.btn_price_to).performClick();
            String shown = " 出价" + price + ".00元";
            waitUntil(() -> texts(again.getWindow().getDecorView()).contains(shown));
        }
        waitUntil(() -> dialogTexts().contains("恭喜您拍中了！"));
    }

    @Test
    public void bidsReachTheListOnTheMainThreadAndOnceAfterComingBack() throws Exception {
        loginAs("13800000093");
        PriceRoomTest.authorise();
        ShadowLog.clear();
        ActivityController<CategorPriceActivity> ctl = Robolectric.buildActivity(CategorPriceActivity.class,
                new Intent().putExtra("goodId", "201").putExtra("goodDetailType", "2")).setup();
        waitUntil(PriceRoomTest::connected);
        CategorPriceActivity a = ctl.get();
        // PriceRoomTest checks that one bid reaches the list on the main thread, and returns that
        // adapter for the count check below.
        RecyclerView.Adapter<?> list = PriceRoomTest.bidReachesTheListOnTheMainThread(a);

        ShadowLog.clear();
        // The log is cleared before a pause, stop, start and resume cycle, as joined does before
        // opening, and the connected wait then follows the resumed session.
        ctl.pause().stop().start().resume();
        waitUntil(PriceRoomTest::connected);
        a.findViewById(R.id.btn_price_to).performClick();
        waitUntil(() -> list.getItemCount() > 0);
        // Replies get time to land, and exactly one row shows the bid was not added twice after
        // coming back.
        letRepliesArrive();
        assertEquals(1, list.getItemCount());
    }

    @Test
    public void unreachableSocketIsNotRetriedAtOnce() throws Exception {
        loginAs("13800000094");
        // The stub's websocket server is reached by reflection and stopped, so the session cannot
        // connect.
        Field ws = StubServer.class.getDeclaredField("ws");
        ws.setAccessible(true);
        ((WebSocketServer) ws.get(server)).stop(1000);
        ShadowLog.clear();
        Robolectric.buildActivity(CategorPriceActivity.class, new Intent().putExtra("goodId", "201")
                .putExtra("goodDetailType", "2")).setup();
        waitUntil(() -> errors() > 0);
        // A further second must add no second websocket error log, so the client does not retry at
        // once.
        Thread.sleep(1000);
        assertEquals(1, errors());
    }

    /**
     * Counts log lines under the JWebSocketClientService tag whose message equals the websocket
     * error text.
     */
    private static long errors() {
        return ShadowLog.getLogsForTag("JWebSocketClientService").stream().filter(l -> l.msg.equals("websocket出错")).count();
    }

    /** Opens the session and waits until its websocket has joined. */
    private static CategorPriceActivity joined(Intent intent) {
        ShadowLog.clear();
        CategorPriceActivity a = Robolectric.buildActivity(CategorPriceActivity.class, intent).setup().get();
        waitUntil(PriceRoomTest::connected);
        return a;
    }
}
