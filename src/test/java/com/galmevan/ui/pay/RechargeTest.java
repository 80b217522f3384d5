/*
 * Tests recharging from the amount on InvestActivity through PayActivity and back. pay builds
 * InvestActivity, enters an amount and builds PayActivity from the intent it starts; the tests
 * then pay through PayTask, whose paid flag they set, or through WeChat, whose app they install on
 * the shadow package manager and whose answers they feed to WXPayEntryActivity.
 * MyApplication.isAlipay is set before paying, and the tests check where each value sends the
 * user: 0 to AssetsActivity, 1 to MainActivity and 3 to no new screen. The total on AssetsActivity
 * confirms each recharge.
 */
package com.galmevan.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.galmevan.AccountAppTest;
import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.cash.AssetsActivity;
import com.galmevan.ui.mine.head.InvestActivity;
import com.galmevan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge: the amount on InvestActivity, paid on PayActivity through the billing stand-in or
 * WeChat, and the way back as MyApplication.isAlipay says.
 */
public class RechargeTest extends AccountAppTest {

    @After
    public void unpaid() {
        // The paid flag is static, so it is cleared after every test to keep one test's paid state
        // out of the next.
        PayTask.setPaidForTest(false);
    }

    /** PayActivity as InvestActivity opens it for amount. */
    private PayActivity pay(String amount) {
        InvestActivity invest = Robolectric.buildActivity(InvestActivity.class).setup().get();
        fill(invest, R.id.et_invest_money, amount);
        tap(invest.findViewById(R.id.btn_invest));
        Intent intent = started(invest);
        // InvestActivity marks its pay intent with which set to "2"; any other value fails here
        // before PayActivity is built.
        assertEquals("2", intent.getStringExtra("which"));
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void rechargesAndReturnsToAssets() throws Exception {
        loginAs("13800000004");
        MyApplication.isAlipay = 0;
        PayActivity pay = pay("50");
        assertEquals("充值金额：50元", text(pay, R.id.tv_pay_money));
        // The payable amount arrives later than the recharge amount and has two decimals, so "50"
        // shows as 50.00 here but as 50 on the line above.
        waitUntil(() -> "支付金额：50.00元".equals(text(pay, R.id.tv_pay_price)));
        assertEquals("账户余额：0.00元", text(pay, R.id.tv_pay_remainder));
        // Set only now, so the pay button below is the first to see a paid result.
        PayTask.setPaidForTest(true);
        tap(pay.findViewById(R.id.btn_pay));
        waitForToast("支付成功");
        Intent back = started(pay);
        assertEquals(AssetsActivity.class.getName(), back.getComponent().getClassName());
        // After a paid recharge with isAlipay at 0, PayActivity finishes and starts
        // AssetsActivity.
        assertTrue(pay.isFinishing());
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class, back).setup().get();
        // A new account that recharged 50 must show a total of 50.00.
        waitUntil(() -> "50.00".equals(text(assets, R.id.tv_assets_zhze)));
    }

    @Test
    public void rechargesByWeChatAfterACancel() throws Exception {
        loginAs("13800000006");
        fund("20");
        MyApplication.isAlipay = 0;
        // A WeChat on the device, with the pay screen the SDK looks up in its metadata.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PayActivity pay = pay("30");
        waitUntil(() -> "支付金额：30.00元".equals(text(pay, R.id.tv_pay_price)));
        // The 20 funded above shows as the balance before the 30 is paid.
        assertEquals("账户余额：20.00元", text(pay, R.id.tv_pay_remainder));
        tap(pay.findViewById(R.id.btn_wxpay));
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda keep the started intent for the assertion below,
        // since a lambda cannot assign a local variable.
        waitUntil(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The WeChat button must start an activity in the installed WeChat package.
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());

        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancelled WeChat payment shows the cancel toast and leaves PayActivity open, so the
        // user can pay again.
        assertTrue(!pay.isFinishing());
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(AssetsActivity.class.getName(), started(pay).getComponent().getClassName());
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        // 20 funded plus 30 paid by WeChat gives 50.00.
        waitUntil(() -> "50.00".equals(text(assets, R.id.tv_assets_zhze)));
    }

    /** WeChat's answer to the payment, as it reaches WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        // Only errCode is set, so the test checks how WXPayEntryActivity reacts to that code
        // alone.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        // The entry screen must close itself after handing on each answer.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void emptyAmountUnpaidAndTheOtherReturns() throws Exception {
        loginAs("13800000005");
        InvestActivity invest = Robolectric.buildActivity(InvestActivity.class).setup().get();
        tap(invest.findViewById(R.id.btn_invest));
        // An empty amount is refused with a toast, and nothing is started.
        waitForToast("请输入您要充值的金额！");
        assertNull(started(invest));

        PayActivity unpaid = pay("50");
        // The paid flag is still false here, so paying shows the cancel toast and starts nothing.
        tap(unpaid.findViewById(R.id.btn_pay));
        waitForToast("支付取消");
        assertNull(started(unpaid));

        PayTask.setPaidForTest(true);
        // With isAlipay at 1, a paid recharge returns to MainActivity instead of AssetsActivity.
        MyApplication.isAlipay = 1;
        PayActivity fromRoom = pay("10");
        tap(fromRoom.findViewById(R.id.btn_pay));
        waitUntil(fromRoom::isFinishing);
        assertEquals(MainActivity.class.getName(), started(fromRoom).getComponent().getClassName());

        // With isAlipay at 3, PayActivity finishes without starting another screen.
        MyApplication.isAlipay = 3;
        PayActivity fromOrder = pay("10");
        tap(fromOrder.findViewById(R.id.btn_pay));
        waitUntil(fromOrder::isFinishing);
        assertNull(started(fromOrder));
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        // Only the two paid recharges of 10 count, since the 50 above was never paid, so the total
        // is 20.00.
        waitUntil(() -> "20.00".equals(text(assets, R.id.tv_assets_zhze)));
    }
}
