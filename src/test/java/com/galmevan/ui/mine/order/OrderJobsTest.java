/*
 * Drives the order screens against the test server, creating orders by really winning lots. win()
 * joins a lot's websocket room and bids until the server marks the lot taken, then reads the first
 * order of the status "1" list. paid() attaches an address and completes payment through server
 * calls, so a screen sees an order's later state after a restart reloads it. PayTask's test flag
 * decides whether in-app payment succeeds and is reset after each test. The tests cover list
 * paging and tabs, the detail's address, pay, ship and receive steps, sharing, logistics, and
 * failed or late replies.
 */
package com.galmevan.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.mine.address.AddAddressActivity;
import com.galmevan.ui.pay.PayActivity;
import com.galmevan.ui.product.ProductDetailActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders won in auctions: the order list tabs, the order detail actions and the logistics trace.
 */
public class OrderJobsTest extends AccountAppTest {

    @After
    public void unpaid() {
        // Resetting after each test stops a test that left payments succeeding from changing the
        // outcome of the next one.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void wonOrdersShowUnderTheirStatusTabs() throws Exception {
        loginAs("13800000001");
        // Lots 206 to 214 give nine orders; with 101 and 201 the user has eleven, one more than
        // the first page holds.
        for (int lot = 206; lot <= 214; lot++) win(String.valueOf(lot));
        String unpaid = win("101");
        paid(win("201"));
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("whichOrder", "1")).setup();
        View root = ctl.get().getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("老人手机") && texts(root).contains("智能手机 X1"));
        PullRefreshView all = root.findViewById(R.id.order_allrecycleview);
        RecyclerView.Adapter<?> rows = all.getRecyclerView().getAdapter();
        // Eleven orders but ten rows: the first page stops at ten, leaving one for load-more.
        assertEquals(10, rows.getItemCount());
        SmartRefreshLayout more = all.findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        // Advancing the main looper five seconds lets the refresh layout's delayed main-thread
        // work run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> rows.getItemCount() == 11);
        // RecyclerView binds only rows near the viewport, so index 10 must be scrolled into view
        // before the last row's text can be read.
        all.scrollToPosition(10);
        waitUntil(() -> texts(all).contains("坚果礼盒 1\n"));
        more.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A second load-more finds nothing past eleven: the footer shows the end text and no row
        // is added.
        assertTrue(texts(all).contains("No More Data"));
        assertEquals(11, rows.getItemCount());
        // Cycling the activity through stop and restart reloads the list from its first page,
        // dropping it to ten rows, and paging must work again afterwards.
        ctl.pause().stop().restart().resume();
        waitUntil(() -> rows.getItemCount() == 10);
        more.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> rows.getItemCount() == 11);

        // The to-pay tab must show the unpaid order's product and not the paid one's, the to-ship
        // tab the reverse, and the last two tabs the empty text.
        tab(ctl.get(), R.id.ll_pay_order, "智能手机 X1");
        assertFalse(texts(root).contains("老人手机"));
        tab(ctl.get(), R.id.ll_ship_order, "老人手机");
        assertFalse(texts(root).contains("智能手机 X1"));
        tab(ctl.get(), R.id.ll_receive_order, "暂无订单");
        tab(ctl.get(), R.id.ll_fali_order, "暂无订单");
        tab(ctl.get(), R.id.ll_pay_order, "智能手机 X1");
        // Index 1 must be the to-pay tab's fragment, so this relies on the order in which
        // OrderActivity adds its fragments; its first row must open the order from lot 101.
        Fragment pay = ctl.get().getSupportFragmentManager().getFragments().get(1);
        ((PullRefreshView) pay.getView()).getRecyclerView().getChildAt(0).performClick();
        Intent detail = started(ctl.get());
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getStringExtra("orderId"));
    }

    @Test
    public void orderDetailAddressPayShipAndReceive() throws Exception {
        loginAs("13800000002");
        // Two addresses give the picker a second row to choose later.
        address("张三");
        address("李四");
        ActivityController<OrderDetailActivity> ctl = detail(win("101"));
        OrderDetailActivity a = ctl.get();
        View root = a.getWindow().getDecorView();
        // An ordinary order has no share button; the order from lot 203 in mustWinOrderShares
        // does.
        assertEquals(View.GONE, a.findViewById(R.id.top_share).getVisibility());
        tap(a.findViewById(R.id.btn_detail_pay));
        // Paying is refused until an address is attached to the order.
        waitForToast("当前还未设置收货地址，请添加收货地址！");
        // Without an address the test taps lin_orderdetail_addon; once one is set it taps
        // lin_orderdetail_addok. Both open the same picker, and rows 0 then 1 prove the shown
        // address follows the pick.
        pick(a, R.id.lin_orderdetail_addon, 0);
        waitUntil(() -> texts(root).contains("收货人：张三"));
        pick(a, R.id.lin_orderdetail_addok, 1);
        waitUntil(() -> texts(root).contains("收货人：李四"));
        assertTrue(texts(root).contains("收货地址：广东省广州市天河区体育西路1号"));

        // The cancelled case runs first because after a successful payment the order is no longer
        // to pay. Each pass checks the toast, that PayActivity closes only on success, and the
        // status the reloaded detail shows.
        for (boolean paid : new boolean[]{false, true}) {
            PayTask.setPaidForTest(paid);
            tap(a.findViewById(R.id.btn_detail_pay));
            Intent pay = started(a);
            assertEquals("1", pay.getStringExtra("which"));
            PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
            tap(p.findViewById(R.id.btn_pay));
            waitForToast(paid ? "支付成功" : "支付取消");
            assertEquals(paid, p.isFinishing());
            // The restart makes the detail reload, which is how the status changed by payment
            // reaches the screen.
            ctl.pause().stop().restart().start().resume();
            waitUntil(() -> texts(root).contains(paid ? "等待卖家发货" : "待付款"));
        }
        // The same button carries the next step for each status: after payment it moves the order
        // to awaiting receipt, then it completes the order and the whole button bar is hidden.
        tap(a.findViewById(R.id.btn_detail_pay));
        waitUntil(() -> texts(root).contains("等待买家收货"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.btn_detail_pay));
        waitUntil(() -> texts(root).contains("订单已完成"));
        assertEquals(View.GONE, a.findViewById(R.id.lin_orderdetail_btn).getVisibility());

        // Even a completed order's product area opens the product page, which must load its shop
        // name.
        tap(a.findViewById(R.id.lin_orderdetail_into));
        Intent product = started(a);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        ProductDetailActivity pd = Robolectric.buildActivity(ProductDetailActivity.class, product).setup().get();
        waitUntil(() -> texts(pd.getWindow().getDecorView()).contains("星辰数码专营店"));
    }

    @Test
    public void mustWinOrderShares() throws Exception {
        // The user id is read right after login, so the expected share link carries this user's id
        // next to its referral code.
        String code = loginAs("13800000003").referralCode, id = FastData.getUserId();
        register("13800000004", code);
        OrderDetailActivity a = detail(win("203")).get();
        tap(a.findViewById(R.id.top_share));
        waitForToast("分享成功");
        Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share link is built from the user id, lot 203, a goodDetailType of 30 and the
        // referral code as recommandId.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "lowAuction.html?userId=" + id + "&aid=203&goodDetailType=30&recommandId=" + code));
    }

    @Test
    public void logisticsTraceOfAShippedOrder() throws Exception {
        loginAs("13800000005");
        String order = win("101");
        ActivityController<OrderDetailActivity> ctl = detail(order);
        OrderDetailActivity a = ctl.get();
        tap(a.findViewById(R.id.lin_orderdetail_wl));
        // Before payment and shipping there is no trace, so only a toast appears and no logistics
        // screen is built.
        waitForToast("暂无物流信息");
        paid(order);
        // paid() and the remind call move the order on at the server; the restart then makes the
        // screen show it as awaiting receipt.
        call("remind", FastData.getToken(), "id", order);
        ctl.pause().stop().restart().start().resume();
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("等待买家收货"));
        tap(a.findViewById(R.id.lin_orderdetail_wl));
        LogisticsActivity l = Robolectric.buildActivity(LogisticsActivity.class, started(a)).setup().get();
        View root = l.getWindow().getDecorView();
        // The trace text includes the address that paid() attached.
        waitUntil(() -> texts(root).contains("快件已揽收，正在发往广东省广州市天河区体育西路1号"));
        assertTrue(texts(root).contains("卖家已发货，顺丰速运，运单号：SF"));

        // The order is received at the server while the screen still offers receipt, so tapping
        // the button is refused with a toast and the loading view stays hidden.
        call("receive", FastData.getToken(), "id", order);
        tap(a.findViewById(R.id.btn_detail_pay));
        waitForToast("当前订单不能确认收货");
        assertEquals(View.GONE, a.findViewById(R.id.bg_statusview).getVisibility());
    }

    @Test
    public void orderListsShowAFailureAndOutliveTheirScreen() throws Exception {
        loginAs("13800000006");
        // With orderList failing, the first tab and then every other tab must show the network
        // error text.
        server.fail("orderList", true);
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("whichOrder", "1")).setup();
        View root = ctl.get().getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("网络异常，请稍后重试"));
        for (int tab : new int[]{R.id.ll_pay_order, R.id.ll_ship_order, R.id.ll_receive_order, R.id.ll_fali_order}) {
            tab(ctl.get(), tab, "网络异常，请稍后重试");
        }
        server.fail("orderList", false);
        // The server holds its reply to the next list request until release is called.
        server.hold("orderList");
        // The restart sends a reload that the server holds; the activity is destroyed before the
        // reply is released, so the reply arrives for a screen that is gone.
        replyAfterLeavingIsDropped(() -> {
            ctl.pause().stop().restart().start().resume().pause().stop().destroy();
            server.release("orderList");
        });
    }

    @Test
    public void productAreaOfAnOrderThatDidNotLoad() throws Exception {
        loginAs("13800000007");
        // With the detail request failing, the status view must still be hidden and the product
        // area must still open a product page.
        server.fail("orderDetail", true);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        waitUntil(() -> a.findViewById(R.id.bg_statusview).getVisibility() == View.GONE);
        tap(a.findViewById(R.id.lin_orderdetail_into));
        assertEquals(ProductDetailActivity.class.getName(), started(a).getComponent().getClassName());
    }

    private static ActivityController<OrderDetailActivity> detail(String orderId) {
        ActivityController<OrderDetailActivity> ctl = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup();
        // Callers act only after this label appears, which needs the order detail to have loaded
        // and been bound.
        waitUntil(() -> texts(ctl.get().getWindow().getDecorView()).contains("成交价"));
        return ctl;
    }

    private void tab(OrderActivity a, int id, String shows) {
        tap(a.findViewById(id));
        // Waiting for the given text makes sure the tab's list has loaded before the next step.
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains(shows));
    }

    /** Taps the address block of the order, picks the address of the row in the list it opens and comes back. */
    private void pick(OrderDetailActivity a, int block, int row) {
        tap(a.findViewById(block));
        // The picker is started for a result, and its intent must carry "which" = "1".
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", pick.getStringExtra("which"));
        AddAddressActivity picker = Robolectric.buildActivity(AddAddressActivity.class, pick).setup().get();
        PullRefreshView list = picker.findViewById(R.id.address_recycleview);
        // The address list loads asynchronously; getChildAt(row) needs that row laid out first.
        waitUntil(() -> list.getRecyclerView().getChildCount() > row);
        list.getRecyclerView().getChildAt(row).findViewById(R.id.lin_ietm_add).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the picker's result back by itself, so it is handed to the
        // order detail here with RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Bids on the lot through its websocket room until the logged-in user wins it; gives the new order's id. */
    private String win(String lot) throws Exception {
        String token = FastData.getToken();
        // Lots starting with "2" take the mall path: "permit" with id, the "shopws" socket and bid
        // type "0". Others use "into" with aid, "ws" and type "1"; for example lot "101" joins ws
        // with aid=101.
        boolean mall = lot.startsWith("2");
        // If "free" returns data, its outOrderNo is passed to "freeQuery" before the room is
        // joined.
        JsonObject free = call("free", token);
        if (free.has("data")) {
            call("freeQuery", token, "outOrderNo", free.getAsJsonObject("data").get("outOrderNo").getAsString());
        }
        JsonObject d = call(mall ? "permit" : "into", token, mall ? "id" : "aid", lot).getAsJsonObject("data");
        String rt = d.get("token").getAsString();
        // The queue hands messages from the socket's thread to the test thread; the other
        // callbacks do nothing.
        BlockingQueue<String> in = new LinkedBlockingQueue<>();
        WebSocketClient ws = new WebSocketClient(URI.create(RuntimeEnvironment.getApplication().getString(R.string.socket_url)
                + (mall ? "shopws" : "ws") + "?token=" + rt + "&roomToken=" + d.get("roomToken").getAsString())) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String message) {
                in.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        assertTrue(ws.connectBlocking(5, TimeUnit.SECONDS));
        // Each pass sends one bid and waits up to five seconds for a reply. Every reply must carry
        // msgType "0", and the loop ends at the reply marked isGet "1"; a missing reply fails with
        // a null message.
        for (String m = ""; !m.contains("\"isGet\":\"1\""); ) {
            ws.send("{\"token\":\"" + rt + "\",\"msgType\":\"" + (mall ? "0" : "1") + "\"}");
            m = in.poll(5, TimeUnit.SECONDS);
            assertTrue(m, m != null && m.contains("\"msgType\":\"0\""));
        }
        ws.closeBlocking();
        // The new order is taken as the first entry of the status "1" order list.
        return call("orderList", token, "status", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    private void address(String name) throws Exception {
        // Every address differs only in its name and is sent with isUse "1".
        call("addAddress", FastData.getToken(), "name", name, "phone", "13900000000", "province", "广东省", "city", "广州市",
                "area", "天河区", "address", "体育西路1号", "isUse", "1");
    }

    /** Gives the order an address and pays it at the stub, as the payment on another device would. */
    private void paid(String order) throws Exception {
        String token = FastData.getToken();
        address("张三");
        // The first entry of the address list is the one attached to the order.
        String addr = call("addressList", token).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        call("addChange", token, "addrId", addr, "orderId", order);
        String no = call("pay", token, "which", "1", "orderId", order).getAsJsonObject("data").get("outTradeNo").getAsString();
        // The payment query must answer code "200" for the trade number the pay call returned.
        assertEquals("200", call("payQuery", token, "outTradeNo", no).get("code").getAsString());
    }
}
