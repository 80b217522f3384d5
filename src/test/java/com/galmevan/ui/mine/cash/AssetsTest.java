/*
 * Checks My assets against the test server: total, frozen and withdrawable amounts, the paged
 * trade records, two info dialogs, the qualification dialog after a failed load, and a refresh
 * that overlaps scrolling. Money is put in with fund and taken out with applyV2 before the screen
 * opens, so its first load already shows the result. Paging and refreshing go through
 * SmartRefreshLayout, then the main looper is idled so the layout's delayed work runs before
 * counts are polled.
 */
package com.galmevan.ui.mine.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.preferrnces.FastData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * My assets: the three amounts, the paged trade records, the info dialogs, and a withdrawal
 * record opening its result.
 */
public class AssetsTest extends AccountAppTest {

    @Test
    public void showsAmountsPagedRecordsDialogsAndWithdrawalResult() throws Exception {
        loginAs("13800000001");
        // Twenty deposits of 5 make 100; withdrawing 30 leaves 100 - 30 = 70 and adds a 21st
        // record.
        for (int i = 0; i < 20; i++) fund("5");
        call("applyV2", FastData.getToken(), "amount", "30", "aliAccount", "a@example.com",
                "aliRealName", "张三", "clientType", "2", "type", "2");
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class,
                new Intent().putExtra("certificationStatu", "1")).setup().get();
        waitUntil(() -> "70.00".equals(text(assets, R.id.tv_assets_zhze)));
        assertEquals("0.00", text(assets, R.id.tv_assets_djje));
        assertEquals("70.00", text(assets, R.id.tv_assets_kqye));
        RecyclerView records = ((PullRefreshView) assets.findViewById(R.id.recycleview_assets)).getRecyclerView();
        // The first page holds 20 of the 21 records; loading more brings the last one.
        assertEquals(20, records.getAdapter().getItemCount());
        ((SmartRefreshLayout) assets.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Idling two seconds lets the load-more animation and its delayed callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> records.getAdapter().getItemCount() == 21);

        tap(assets.findViewById(R.id.imageView39));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("可取金额=账户总额-冻结金额"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(assets.findViewById(R.id.imageView40));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("冻结金额是指"));
        ShadowDialog.getLatestDialog().dismiss();

        // Position 0 holds the withdrawal, shown as -30.00.
        RecyclerView.ViewHolder row = records.findViewHolderForAdapterPosition(0);
        assertTrue(texts(row.itemView).contains("-30.00"));
        tap(row.itemView.findViewById(R.id.lin_profit));
        Intent result = started(assets);
        assertEquals(CashResultActivity.class.getName(), result.getComponent().getClassName());
        CashResultActivity cash = Robolectric.buildActivity(CashResultActivity.class, result).setup().get();
        // The result screen for the pending withdrawal shows it awaiting review.
        waitUntil(() -> "待审核".equals(text(cash, R.id.tv_cr_type)));
        assertEquals("支付宝提现", text(cash, R.id.tv_cr_name));
        assertEquals("30.00元提现申请已提交", text(cash, R.id.tv_cr_money));
        assertEquals("等待到账", text(cash, R.id.tv_cr_ydz));
    }

    @Test
    public void failedLoadShowsErrorAndQualificationAnswersAfterReload() throws Exception {
        loginAs("13800000004");
        server.fail("assets", true);
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class,
                new Intent().putExtra("certificationStatu", "1")).setup().get();
        waitUntil(() -> texts(assets.getWindow().getDecorView()).contains("网络异常，请稍后重试"));
        // After the failed load the qualification row opens no dialog; only after a successful
        // reload does it show the no-qualification prompt.
        tap(assets.findViewById(R.id.lin_assets_cpzg));
        assertTrue(dialogTexts().isEmpty());
        server.fail("assets", false);
        ((SmartRefreshLayout) assets.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The label waited on is the one for not yet qualified, which proves the reload finished.
        waitUntil(() -> "获取参拍资格".equals(text(assets, R.id.tv_assets_gz)));
        tap(assets.findViewById(R.id.lin_assets_cpzg));
        assertTrue(dialogTexts().contains("您尚未有参拍资格"));
    }

    @Test
    public void scrollingWhileRefreshingDoesNotCrash() throws Exception {
        loginAs("13800000005");
        for (int i = 0; i < 20; i++) fund("5");
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class,
                new Intent().putExtra("certificationStatu", "1")).setup().get();
        RecyclerView records = ((PullRefreshView) assets.findViewById(R.id.recycleview_assets)).getRecyclerView();
        waitUntil(() -> records.getAdapter().getItemCount() == 20);
        // The records reply is held while the list is scrolled; once it is released, the same
        // twenty rows must come back.
        refreshHeldWhileScrolling(assets, records, "assets");
        server.release("assets");
        waitUntil(() -> records.getAdapter().getItemCount() == 20);
    }
}
