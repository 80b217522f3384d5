/*
 * Tests the live auction room PriceActivity against the server and its websocket. Rooms are opened
 * by room, which waits for the room's first answer, or by joined, which waits until connected
 * finds the websocket's success log; bid taps the bid button and waits for the shown current
 * price. A second user's socket comes from client, so bids can also arrive from outside the app,
 * and the earnest money is read through the assets API. ShadowLog and ShadowDialog are cleared
 * before each wait that reads them, so rooms opened earlier in the same test cannot satisfy it.
 */
package com.galmevan.ui.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.head.InvestActivity;
import com.galmevan.ui.mine.order.OrderActivity;
import com.galmevan.ui.price.bean.IntoBean;
import com.galmevan.ui.product.ProductDetailActivity;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The live auction room: joining, bidding against another user's client, winning, the history,
 * the status dialogs and leaving.
 */
public class PriceRoomTest extends AppTest {

    @Test
    public void bidsAgainstAnotherUserWinAndHistory() throws Exception {
        // The other user logs in first to get the pre-authorisation and room tokens of their own;
        // the app then switches to the bidding user below.
        loginAs("13800000082");
        authorise();
        // The into call for lot 101 gives the other user's token and roomToken, which client uses
        // to join the same room.
        IntoBean other = Api.getInstanceGson().into(json("aid", "101")).blockingFirst();
        WebSocketClient b = client(other.data.token, other.data.roomToken);
        loginAs("13800000081");
        fund("300");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent()
                .putExtra("productGoodsId", "101").putExtra("which", "1").putExtra("goodFrom", "2")
                .putExtra("goodDetailType", "1")).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("星辰数码专营店"));
        detail.findViewById(R.id.btn_into_price).performClick();
        PriceActivity a = joined(started(detail));
        View root = a.getWindow().getDecorView();
        // Lot 101 starts at 1.00, caps at 5.00 and rises by 1.00 a bid, which the bids below
        // follow.
        assertTrue(texts(root).contains("起拍价：￥1.00\n封顶价：￥5.00\n加价幅度：￥1.00"));

        bid(a, "￥1.00");
        // Each bid earns a reward of 0.1; the room prints it with one decimal, while the history
        // below prints 0.10.
        assertEquals(" 出价1.00元，将获得0.1元的奖励金 ", text(root, R.id.tv_price_right_price));
        // A msgType 1 frame from the other client is a bid by that user, lifting the price from
        // 1.00 to 2.00.
        b.send("{\"token\":\"" + other.data.token + "\",\"msgType\":\"1\"}");
        waitUntil(() -> texts(root).contains(" 出价2.00元，将获得0.1元的奖励金 "));
        // Another user's bid sits in a left row, with the bidder's phone masked to its first three
        // and last four digits.
        assertEquals("138****0082", text(around(root, " 出价2.00元，将获得0.1元的奖励金 ", R.id.lin_left), R.id.tv_price_left_name));
        bid(a, "￥3.00");
        bid(a, "￥4.00");
        // After bids of 3.00 and 4.00, one more step of 1.00 reaches the 5.00 cap, so this bid
        // wins the lot.
        a.findViewById(R.id.btn_price_to).performClick();
        waitUntil(() -> dialogTexts().contains("恭喜您拍中了！"));
        assertEquals("成交人：138****0081", text(root, R.id.tv_price_success_penson));
        clickDialog("去订单");
        Intent orders = started(a);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        // The order screen must open on the order list marked "1".
        assertEquals("1", orders.getStringExtra("whichOrder"));

        root.findViewById(R.id.lin_price_look).performClick();
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, started(a)).setup().get();
        View list = h.getWindow().getDecorView();
        // The history includes the winning 5.00 bid; the user's own bids sit in right rows and the
        // other user's in left rows.
        waitUntil(() -> texts(list).contains(" 出价5.00元，将获得0.10元的奖励金 "));
        assertTrue(around(list, " 出价1.00元，将获得0.10元的奖励金 ", R.id.lin_right) != null);
        assertTrue(around(list, " 出价2.00元，将获得0.10元的奖励金 ", R.id.lin_left) != null);
        // Closes the other user's socket so it does not outlive the test.
        b.closeBlocking();
    }

    @Test
    public void leavingTheRoomQuitsIt() {
        loginAs("13800000083");
        fund("300");
        ActivityController<PriceActivity> ctl = room("102");
        // With 300 funded, the assets API reports 300.00 earnest while the user is in the room.
        assertEquals("300.00", earnest());
        ctl.get().findViewById(R.id.top_back).performClick();
        // Back only marks the activity as finishing; Robolectric does not run the rest of the
        // lifecycle by itself, so the controller drives it to onDestroy next.
        assertTrue(ctl.get().isFinishing());
        ctl.pause().stop().destroy();
        // The earnest falls back to 0.00 once the room has been left.
        waitUntil(() -> earnest().equals("0.00"));
    }

    @Test
    public void dialogsByStatusAndQualification() {
        loginAs("13800000084");
        PriceActivity early = room("105").get();
        early.findViewById(R.id.btn_price_to).performClick();
        // Lot 105 has not started, so the bid button shows a dialog instead of bidding.
        assertTrue(dialogTexts().contains("当前拍场还未开始！"));

        PriceActivity ended = room("104").get();
        // Lot 104 has ended: its dialog is up as soon as the room has loaded, and the current
        // price stays at 1.00.
        assertTrue(dialogTexts().contains("当前拍场已结束，请重新选择拍场！"));
        assertEquals("￥1.00", text(ended.getWindow().getDecorView(), R.id.tv_price_now));

        PriceActivity gone = room("999").get();
        // Lot 999 is not found, so the room asks the user to choose again, and its confirm button
        // returns to MainActivity.
        waitUntil(() -> dialogTexts().contains("拍品已被重新编辑，请重新选择拍场！"));
        clickDialog("确定");
        assertEquals(MainActivity.class.getName(), started(gone).getComponent().getClassName());

        // This user has neither funded the 300 deposit nor pre-authorised, so bidding in lot 102
        // is refused.
        PriceActivity a = joined(new Intent().putExtra("goodId", "102"));
        a.findViewById(R.id.btn_price_to).performClick();
        waitUntil(() -> dialogTexts().contains("您尚未有参拍资格，请去充值押金（300元）或者开通支付宝预授权获得参拍资格"));
        clickDialog("去充值");
        assertEquals(InvestActivity.class.getName(), started(a).getComponent().getClassName());
        // Choosing to recharge must also dismiss the dialog.
        assertEquals("", dialogTexts());
    }

    @Test
    public void networkChangeReloadsTheRoomAndHeartbeatReconnects() throws Exception {
        loginAs("13800000085");
        fund("300");
        PriceActivity a = joined(new Intent().putExtra("goodId", "102"));
        bid(a, "￥1.00");
        ShadowLog.clear();
        // A connectivity broadcast must make the room reload: it reconnects, and the earlier 1.00
        // bid is no longer listed.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> connected() && !texts(a.getWindow().getDecorView()).contains("出价1.00元"));

        // The room's socket is a private field, so reflection reaches it to close it from outside
        // the app.
        Field client = PriceActivity.class.getDeclaredField("client");
        client.setAccessible(true);
        ((WebSocketClient) client.get(a)).closeBlocking();
        ShadowLog.clear();
        // Advancing the main looper's clock 30 seconds runs whatever the room has scheduled in
        // that time; a fresh success log then shows it reconnected on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(PriceRoomTest::connected);
    }

    @Test
    public void bidsReachTheListOnTheMainThreadAndOnceAfterComingBack() throws Exception {
        loginAs("13800000086");
        fund("300");
        ShadowLog.clear();
        ActivityController<PriceActivity> ctl = Robolectric.buildActivity(PriceActivity.class,
                new Intent().putExtra("goodId", "102")).setup();
        waitUntil(PriceRoomTest::connected);
        PriceActivity a = ctl.get();
        // Checks that the first bid reaches the list only on the main thread, and keeps the
        // adapter for the count below.
        RecyclerView.Adapter<?> list = bidReachesTheListOnTheMainThread(a);

        ShadowLog.clear();
        // Stops and starts the room again; once it has reconnected, the bid below must still leave
        // the adapter with a single item after all replies have arrived.
        ctl.pause().stop().start().resume();
        waitUntil(PriceRoomTest::connected);
        bid(a, "￥1.50");
        letRepliesArrive();
        assertEquals(1, list.getItemCount());
    }

    /**
     * Bids once in a room with an empty bid list: the frame arrives on the socket's thread, and the
     * list changes only once the main thread runs. Gives the list's adapter.
     */
    public static RecyclerView.Adapter<?> bidReachesTheListOnTheMainThread(Activity room) throws InterruptedException {
        // The bid list sits inside a PullRefreshView, so its adapter comes from the wrapped
        // RecyclerView.
        RecyclerView.Adapter<?> list = ((PullRefreshView) room.findViewById(R.id.recycleview_price)).getRecyclerView().getAdapter();
        room.findViewById(R.id.btn_price_to).performClick();
        // For one second the test sleeps on its own thread without running the main looper, and
        // the list must stay empty the whole time even if the frame has already arrived; only the
        // wait below may let the row in.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            assertEquals(0, list.getItemCount());
        }
        waitUntil(() -> list.getItemCount() == 1);
        return list;
    }

    public static boolean connected() {
        // Counts the room as connected once the service's tag has logged its success message, so
        // callers clear ShadowLog first to ignore older connections.
        return ShadowLog.getLogsForTag("JWebSocketClientService").stream().anyMatch(l -> l.msg.equals("websocket连接成功"));
    }

    /** Opens the room of the lot as the detail does, once its into answer is in. */
    private static ActivityController<PriceActivity> room(String lot) {
        ShadowDialog.reset();
        ActivityController<PriceActivity> ctl = Robolectric.buildActivity(PriceActivity.class,
                new Intent().putExtra("goodId", lot)).setup();
        // Returns once either the countdown text or any dialog is shown, whichever the lot's state
        // leads to.
        waitUntil(() -> texts(ctl.get().getWindow().getDecorView()).contains("距拍场") || !dialogTexts().isEmpty());
        return ctl;
    }

    /** Opens the room and waits until its websocket has joined. */
    private static PriceActivity joined(Intent intent) {
        ShadowLog.clear();
        PriceActivity a = Robolectric.buildActivity(PriceActivity.class, intent).setup().get();
        waitUntil(PriceRoomTest::connected);
        return a;
    }

    private static void bid(PriceActivity a, String price) {
        a.findViewById(R.id.btn_price_to).performClick();
        // The current price shows the new bid only after the server has answered, so waiting on it
        // keeps successive bids in order.
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_price_now).equals(price));
    }


    /** The Alipay pre-authorisation, which qualifies for bidding. */
    public static void authorise() {
        // Creates the pre-authorisation order with free, then queries it by its outOrderNo, after
        // which the logged-in user may bid.
        Api.getInstanceGson().freeQuery(json("outOrderNo", Api.getInstanceGson().free(json()).blockingFirst().data.outOrderNo))
                .blockingFirst();
    }

    private static String earnest() {
        // Reads the earnest money from the first page of the assets answer.
        return Api.getInstanceGson().assets(json("curPage", "1", "pageSize", "20")).blockingFirst().data.earnestMoney;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Another user's client in the room: joins as the app does. */
    private static WebSocketClient client(String token, String roomToken) throws Exception {
        // Builds the URL from the socket_url string plus the user's token and roomToken; the
        // callbacks are empty because the tests only send from this client.
        WebSocketClient ws = new WebSocketClient(URI.create(RuntimeEnvironment.getApplication().getString(R.string.socket_url)
                + "ws?token=" + token + "&roomToken=" + roomToken)) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        // Fails the test if the socket has not opened within five seconds.
        assertTrue(ws.connectBlocking(5, TimeUnit.SECONDS));
        // The msgType 2 frame carries both tokens, while the later bid frame uses msgType 1 with
        // the token alone.
        ws.send("{\"token\":\"" + token + "\",\"roomToken\":\"" + roomToken + "\",\"msgType\":\"2\"}");
        return ws;
    }
}
