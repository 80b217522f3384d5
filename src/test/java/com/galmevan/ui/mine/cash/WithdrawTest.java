/*
 * Withdraws money from My assets by each of the three routes CashChooseActivity offers, against
 * the test server. choose logs in, funds the account, waits for My assets to show that amount and
 * types the sum to withdraw. Each route then finishes its own screen with the sent toast, and
 * assertBalance opens a new My assets to check the total and the newest record. The other tests
 * cover each screen's input checks, a double tap on confirm, and amounts filled from the balance
 * while the default locale writes decimals with a comma.
 */
package com.galmevan.ui.mine.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.ui.mine.safety.MyBankActivity;
import com.galmevan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawal from My assets by Alipay, bank card and WeChat: the balance drops and the record
 * shows; then the amount and detail checks.
 */
public class WithdrawTest extends AccountAppTest {
    /**
     * The toast every successful route ends with; waiting for it shows the server accepted the
     * request.
     */
    private static final String SENT = "提现申请已提交，请等待审核";

    /** CashChooseActivity as My assets opens it for a verified user with balance funds. */
    private CashChooseActivity choose(String funds, String amount) throws Exception {
        loginAs("13800000010");
        fund(funds);
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class,
                new Intent().putExtra("certificationStatu", "1")).setup().get();
        // funds is a whole amount that the screen shows with two decimals, so 100 must appear as
        // 100.00.
        waitUntil(() -> (funds + ".00").equals(text(assets, R.id.tv_assets_kqye)));
        // The withdraw row opens the choice only because certificationStatu is 1; the checks test
        // shows 0 or no extra gives a toast instead.
        tap(assets.findViewById(R.id.lin_assets_tx));
        CashChooseActivity choose = Robolectric.buildActivity(CashChooseActivity.class, started(assets)).setup().get();
        // The amount is filled before any route is tapped, since each route checks it first.
        fill(choose, R.id.tv_cash_kyprice, amount);
        return choose;
    }

    /** My assets afterwards: the balance left and the newest record. */
    private void assertBalance(String left, String record) {
        // Built without extras, since only the totals and records are read here.
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        waitUntil(() -> left.equals(text(assets, R.id.tv_assets_zhze)));
        RecyclerView records = ((PullRefreshView) assets.findViewById(R.id.recycleview_assets)).getRecyclerView();
        // Waits until the first row is bound; position 0 is the newest record.
        waitUntil(() -> records.findViewHolderForAdapterPosition(0) != null);
        // The newline makes the record's type label match as a whole text rather than as part of a
        // longer one.
        assertTrue(texts(records.findViewHolderForAdapterPosition(0).itemView).contains("提现\n"));
        assertTrue(texts(records.findViewHolderForAdapterPosition(0).itemView).contains(record));
    }

    @Test
    public void withdrawsByAlipay() throws Exception {
        // 100 in and 30 out leaves 70.00.
        CashChooseActivity choose = choose("100", "30");
        tap(choose.findViewById(R.id.lin_pay_alipay));
        CashAlipayActivity alipay = Robolectric.buildActivity(CashAlipayActivity.class, started(choose)).setup().get();
        fill(alipay, R.id.et_alipay_cash_name, "张三");
        fill(alipay, R.id.et_alipay_cash_phone, "zhangsan@example.com");
        tap(alipay.findViewById(R.id.btn_cash_ok));
        waitForToast(SENT);
        assertTrue(alipay.isFinishing());
        assertBalance("70.00", "-30.00");
    }

    @Test
    public void withdrawsByBankCardPickedInMyBank() throws Exception {
        CashChooseActivity choose = choose("100", "40");
        // Both cards are added straight through the server with the default flag; the bank screen
        // then shows the first one, as the wait checks.
        for (String[] card : new String[][]{{"工商银行", "6222000011112222"}, {"建设银行", "6217000033334444"}}) {
            call("bankAdd", FastData.getToken(), "name", "张三", "phone", "13800000010", "bankNumber", card[1],
                    "cardTypeName", "储蓄卡", "bankName", card[0], "isDefault", "1", "id", "");
        }
        tap(choose.findViewById(R.id.rel_pay_yhk));
        CashBankActivity bank = Robolectric.buildActivity(CashBankActivity.class, started(choose)).setup().get();
        waitUntil(() -> "工商银行(尾号2222)".equals(text(bank, R.id.tv_cash_bank)));

        tap(bank.findViewById(R.id.lin_bank_add));
        // The add row starts MyBankActivity for a result, with which 1 as the card-picking mode.
        ShadowActivity.IntentForResult pick = shadowOf(bank).getNextStartedActivityForResult();
        assertEquals("1", pick.intent.getStringExtra("which"));
        MyBankActivity cards = Robolectric.buildActivity(MyBankActivity.class, pick.intent).setup().get();
        ListView list = cards.findViewById(R.id.list_bank);
        waitUntil(() -> list.getCount() == 2);
        // Picking position 1 chooses the second card and finishes the list with it as the result.
        list.performItemClick(null, 1, 1);
        assertTrue(cards.isFinishing());
        // Robolectric does not pass results between separately built activities, so the test hands
        // the result back itself.
        shadowOf(bank).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("建设银行(尾号4444)", text(bank, R.id.tv_cash_bank));

        tap(bank.findViewById(R.id.btn_tx));
        waitForToast(SENT);
        assertTrue(bank.isFinishing());
        assertBalance("60.00", "-40.00");
    }

    @Test
    public void withdrawsByWeChatAfterAuthorisation() throws Exception {
        CashChooseActivity choose = choose("100", "");
        // Withdraw-all fills the whole balance with two decimals.
        tap(choose.findViewById(R.id.rel_cash_all));
        assertEquals("100.00", text(choose, R.id.tv_cash_kyprice));
        tap(choose.findViewById(R.id.lin_pay_weixin));
        View loading = choose.findViewById(R.id.bg_statusview);
        // The WeChat route shows a loading view while it asks for authorisation, and the screen
        // stays open for the reply.
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertTrue(!choose.isFinishing());

        // Handing WXEntryActivity an auth response with a code completes the authorisation that
        // the choose screen waits on.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        waitForToast(SENT);
        assertTrue(choose.isFinishing());
        // All 100 withdrawn leaves 0.00.
        assertBalance("0.00", "-100.00");
    }

    @Test
    public void amountChecksNotVerifiedAndMissingDetails() throws Exception {
        loginAs("13800000011");
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class,
                new Intent().putExtra("certificationStatu", "0")).setup().get();
        // With certificationStatu 0 the withdraw row only toasts and starts nothing.
        tap(assets.findViewById(R.id.lin_assets_tx));
        assertEquals("您尚未实名，请先进行实名操作！", ShadowToast.getTextOfLatestToast());
        assertNull(started(assets));
        AssetsActivity unknown = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        // Clearing toasts first makes the next assertion see a toast from this tap, not the
        // earlier one.
        ShadowToast.reset();
        tap(unknown.findViewById(R.id.lin_assets_tx));
        assertEquals("您尚未实名，请先进行实名操作！", ShadowToast.getTextOfLatestToast());

        CashChooseActivity choose = Robolectric.buildActivity(CashChooseActivity.class,
                new Intent().putExtra("price", 50.0)).setup().get();
        // Each amount is tried on all three routes: empty, a lone point and zero all count as no
        // amount, and 50.01 is one cent above the 50.0 price passed in.
        for (String[] check : new String[][]{{"", "请输入提现金额！"}, {".", "请输入提现金额！"}, {"0", "请输入提现金额！"}, {"50.01", "提现金额大于当前可提现余额！"}}) {
            for (int route : new int[]{R.id.lin_pay_weixin, R.id.lin_pay_alipay, R.id.rel_pay_yhk}) {
                fill(choose, R.id.tv_cash_kyprice, check[0]);
                ShadowToast.reset();
                tap(choose.findViewById(route));
                assertEquals(check[1], ShadowToast.getTextOfLatestToast());
            }
        }
        assertNull(started(choose));

        CashAlipayActivity alipay = Robolectric.buildActivity(CashAlipayActivity.class,
                new Intent().putExtra("amount", "10")).setup().get();
        // The account field stays empty, so the form is refused whether or not a name is given.
        for (String name : new String[]{"", "张三"}) {
            fill(alipay, R.id.et_alipay_cash_name, name);
            ShadowToast.reset();
            tap(alipay.findViewById(R.id.btn_cash_ok));
            assertEquals("请输入提现的支付宝账号和姓名！", ShadowToast.getTextOfLatestToast());
        }

        CashBankActivity bank = Robolectric.buildActivity(CashBankActivity.class,
                new Intent().putExtra("amount", "10")).setup().get();
        // Waits for the bank screen's first load; with no cards, the button then asks for a card
        // to be added.
        waitForToast("成功");
        tap(bank.findViewById(R.id.btn_tx));
        assertEquals("请添加银行卡", ShadowToast.getTextOfLatestToast());
        assertTrue(!alipay.isFinishing() && !bank.isFinishing());
    }

    @Test
    public void doubleTapOnAlipayConfirmSendsOneWithdrawal() throws Exception {
        CashChooseActivity choose = choose("100", "30");
        tap(choose.findViewById(R.id.lin_pay_alipay));
        // A new TestScheduler replaces the computation scheduler, so time there moves only when
        // advanced.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CashAlipayActivity alipay = Robolectric.buildActivity(CashAlipayActivity.class, started(choose)).setup().get();
        fill(alipay, R.id.et_alipay_cash_name, "张三");
        fill(alipay, R.id.et_alipay_cash_phone, "zhangsan@example.com");
        alipay.findViewById(R.id.btn_cash_ok).performClick();
        // The second tap comes just 100 ms of scheduler time after the first, and only one
        // withdrawal of 30 may result.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        alipay.findViewById(R.id.btn_cash_ok).performClick();
        waitForToast(SENT);
        // The pause gives a second request time to land before the balance is checked.
        Thread.sleep(500);
        assertBalance("70.00", "-30.00");
    }

    @Test
    public void withdrawAllFillsAPointAmountInACommaLocale() throws Exception {
        loginAs("13800000013");
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma; the amount must still be filled and
        // passed with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            CashChooseActivity choose = Robolectric.buildActivity(CashChooseActivity.class,
                    new Intent().putExtra("price", 100.0)).setup().get();
            tap(choose.findViewById(R.id.rel_cash_all));
            assertEquals("100.00", text(choose, R.id.tv_cash_kyprice));
            tap(choose.findViewById(R.id.lin_pay_alipay));
            // The Alipay route receives the amount as a string extra, in the same point form.
            assertEquals("100.00", started(choose).getStringExtra("amount"));
        } finally {
            // Restored in finally so that a failing assertion does not leave the comma locale for
            // later tests.
            Locale.setDefault(before);
        }
    }

    /** The older withdrawal screen (ui.mine.head.CashActivity), started directly. */
    @Test
    public void headCashScreenFillsAndChecksTheAmount() throws Exception {
        loginAs("13800000012");
        fund("100");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            com.galmevan.ui.mine.head.CashActivity cash = Robolectric.buildActivity(
                    com.galmevan.ui.mine.head.CashActivity.class, new Intent().putExtra("price", 50.0)).setup().get();
            // Waits for the screen's first load before tapping.
            waitForToast("成功");
            // Fill-all on this screen also writes 50.00 with a point under the German locale.
            tap(cash.findViewById(R.id.tv_cash_priceall));
            assertEquals("50.00", ((TextView) cash.findViewById(R.id.et_cash_price)).getText().toString());
            // A lone point is refused here with this screen's own message.
            fill(cash, R.id.et_cash_price, ".");
            tap(cash.findViewById(R.id.btn_tx));
            assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
            // Lets pending replies land, then checks that none of them closed the screen.
            letRepliesArrive();
            assertTrue(!cash.isFinishing());
        } finally {
            Locale.setDefault(before);
        }
    }
}
