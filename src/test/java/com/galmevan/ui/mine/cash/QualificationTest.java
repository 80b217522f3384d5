/*
 * Exercises the bidding qualification row of My assets, with the Alipay SDK's PayTask set to paid
 * or unpaid through a test hook. A paid authorisation leads to MainActivity, and the next assets
 * screen offers release; an unpaid one toasts and changes nothing. The recharge choice opens
 * InvestActivity and resets MyApplication.isAlipay. The After method restores the unpaid default
 * so the hook does not carry into the next test.
 */
package com.galmevan.ui.mine.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.galmevan.AccountAppTest;
import com.galmevan.MyApplication;
import com.galmevan.R;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.head.InvestActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Bidding qualification from My assets: Alipay pre-authorisation (paid and unpaid), the recharge
 * choice, and releasing it again.
 */
public class QualificationTest extends AccountAppTest {

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    private AssetsActivity assets(String shows) {
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class,
                new Intent().putExtra("certificationStatu", "1")).setup().get();
        // Waits for both the status label and a non-zero total, so the load has really finished
        // and the default text is not mistaken for data.
        waitUntil(() -> shows.equals(text(assets, R.id.tv_assets_gz)) && !"0.00".equals(text(assets, R.id.tv_assets_zhze)));
        return assets;
    }

    /** Taps the qualification dialog's button with the given text. */
    private void choose(String button) {
        assertTrue(dialogTexts().contains("您尚未有参拍资格"));
        clickDialog(button);
        waitUntil(() -> true);
    }

    @Test
    public void preAuthorisesThenReleases() throws Exception {
        loginAs("13800000002");
        fund("1");
        AssetsActivity assets = assets("获取参拍资格");
        tap(assets.findViewById(R.id.lin_assets_cpzg));
        // Setting paid just before choosing authorisation makes the SDK call succeed.
        PayTask.setPaidForTest(true);
        choose("支付宝授权");
        Intent[] next = {null};
        // The one-slot array lets the lambda keep the Intent it polled for.
        waitUntil(() -> (next[0] = started(assets)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // freeQuery is not awaited on the way to the home page: the next assets screen shows it.
        AssetsActivity again = assets("解除预授资格");
        tap(again.findViewById(R.id.lin_assets_cpzg));
        waitForToast("已解除预授权");
        waitUntil(() -> "获取参拍资格".equals(text(again, R.id.tv_assets_gz)));
    }

    @Test
    public void unpaidAuthorisationToastsAndRechargeOpensInvest() throws Exception {
        loginAs("13800000003");
        fund("1");
        AssetsActivity assets = assets("获取参拍资格");
        tap(assets.findViewById(R.id.lin_assets_cpzg));
        choose("支付宝授权");
        waitForToast("支付取消");
        assertNull(started(assets));
        // A new assets screen still offers getting qualification, so nothing was recorded.
        assertEquals("获取参拍资格", text(assets("获取参拍资格"), R.id.tv_assets_gz));

        // isAlipay is set to 3 before the recharge choice, and must read 0 once InvestActivity has
        // been started.
        MyApplication.isAlipay = 3;
        tap(assets.findViewById(R.id.lin_assets_cpzg));
        choose("去充值");
        assertEquals(InvestActivity.class.getName(), started(assets).getComponent().getClassName());
        assertEquals(0, MyApplication.isAlipay);
    }
}
