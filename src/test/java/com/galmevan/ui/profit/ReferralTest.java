/*
 * Tests what users registered with the logged-in user's referral code add to MentorActivity and
 * CouponActivity. pupil and register create those users; rows reaches the RecyclerView inside a
 * PullRefreshView, and waitForRows waits until a list holds exactly the expected rows, in order.
 * The later tests create 51 pupils so the coupon list spans two pages of 50, and check that it
 * goes back to page one after a restart, after a filter switch, and when a refresh's earlier reply
 * comes late.
 */
package com.galmevan.ui.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.coupon.CouponActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Referrals: users registered with my referral code show in MentorActivity under its three
 * filters and as must-win chances in CouponActivity, whose unused ones lead to shopping.
 */
public class ReferralTest extends AccountAppTest {

    private static RecyclerView rows(Activity activity, int id) {
        return ((PullRefreshView) activity.findViewById(id)).getRecyclerView();
    }

    /** Waits until the list shows exactly the given rows, each by a text it contains. */
    private static void waitForRows(RecyclerView rows, String... each) {
        waitUntil(() -> {
            // A count that differs fails this round, and the wait tries again.
            if (rows.getAdapter().getItemCount() != each.length) return false;
            for (int i = 0; i < each.length; i++) {
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                // A row not yet laid out has no holder, which also counts as not ready; each
                // position is matched against one text, so the order of the list is checked too.
                if (row == null || !texts(row.itemView).contains(each[i])) return false;
            }
            return true;
        });
    }

    @Test
    public void referredUsersShowInMentorAndCoupons() throws Exception {
        String code = loginAs("13800000060").referralCode;
        // The last argument decides where a pupil is counted: the first one ends up in the
        // not-graduated filter, the second in the graduated one.
        pupil("13900000061", code, false);
        pupil("13900000062", code, true);
        MentorActivity mentor = Robolectric.buildActivity(MentorActivity.class).setup().get();
        waitUntil(() -> "收徒记录(2人)".equals(text(mentor, R.id.tv_profit_jl)));
        assertEquals("未毕业(1人)", text(mentor, R.id.tv_profit_wby));
        assertEquals("已毕业(1人)", text(mentor, R.id.tv_profit_yby));
        // The mentor's own phone is shown masked to its first three and last four digits.
        assertEquals("138****0060", text(mentor, R.id.tv_mentor_username));
        RecyclerView pupils = rows(mentor, R.id.mentor_recycleview);
        // The list shows the most recently registered pupil first.
        waitForRows(pupils, "139****0062", "139****0061");
        tap(mentor.findViewById(R.id.lin_mentor_wby));
        // Each filter narrows the same RecyclerView: one gives 0061, the next 0062, and the record
        // filter brings both back.
        waitForRows(pupils, "139****0061");
        tap(mentor.findViewById(R.id.lin_mentor_yby));
        waitForRows(pupils, "139****0062");
        tap(mentor.findViewById(R.id.lin_mentor_stjl));
        waitForRows(pupils, "139****0062", "139****0061");

        // Built before the coupons so the final check on the shopping tab has this MainActivity to
        // look at.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView chances = rows(coupons, R.id.recycleview_coupon);
        // Each referred friend gives one chance, listed newest first.
        waitForRows(chances, "好友139****0062通过您的推荐码注册", "好友139****0061通过您的推荐码注册");
        tap(coupons.findViewById(R.id.bg_coupon_two));
        waitUntil(() -> texts(coupons.getWindow().getDecorView()).contains("暂无记录"));
        // The second filter shows the empty label and no rows.
        assertEquals(0, chances.getAdapter().getItemCount());
        tap(coupons.findViewById(R.id.bg_coupon_one));
        waitForRows(chances, "好友139****0062", "好友139****0061");
        // Tapping the first chance's button must close the coupon list and leave MainActivity on
        // its shopping tab.
        tap(chances.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_coupon_one));
        assertTrue(coupons.isFinishing());
        waitUntil(() -> main.findViewById(R.id.main_shopping).isSelected());
    }

    /** Logs in a user with 51 referred pupils, so the coupon list has two pages of 50. */
    private void fiftyOnePupils() {
        String code = loginAs("13800000063").referralCode;
        // The format gives phones ending 100 to 150, for example i = 7 makes 13900000107; 51
        // pupils is one more than a page of 50.
        for (int i = 0; i < 51; i++) register(String.format("139000001%02d", i), code);
    }

    @Test
    public void couponsStartFromPageOneOnReturnAndOnTabSwitch() throws Exception {
        fiftyOnePupils();
        ActivityController<CouponActivity> controller = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity coupons = controller.get();
        RecyclerView chances = rows(coupons, R.id.recycleview_coupon);
        waitUntil(() -> chances.getAdapter().getItemCount() == 50);
        ((SmartRefreshLayout) coupons.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Advancing the main looper two seconds lets the load-more run its scheduled steps before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> chances.getAdapter().getItemCount() == 51);
        // After the restart, the list must fall back to the first 50 instead of keeping 51.
        controller.pause().stop().restart().resume();
        waitUntil(() -> chances.getAdapter().getItemCount() == 50);

        ((SmartRefreshLayout) coupons.findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> chances.getAdapter().getItemCount() == 51);
        // Switching to the second filter and back must also reload page one.
        tap(coupons.findViewById(R.id.bg_coupon_two));
        waitUntil(() -> texts(coupons.getWindow().getDecorView()).contains("暂无记录"));
        tap(coupons.findViewById(R.id.bg_coupon_one));
        waitUntil(() -> chances.getAdapter().getItemCount() == 50);
    }

    @Test
    public void couponRefreshDropsEarlierReplyAndSurvivesScrolling() throws Exception {
        fiftyOnePupils();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView chances = rows(coupons, R.id.recycleview_coupon);
        waitUntil(() -> chances.getAdapter().getItemCount() == 50);
        // The recommend call is named so its held reply can be released later by that name.
        refreshHeldWhileScrolling(coupons, chances, "recommend");
        tap(coupons.findViewById(R.id.bg_coupon_one));
        // Released only after the filter tap, this reply is the earlier of two and must not change
        // the list.
        server.release("recommend");
        waitUntil(() -> chances.getAdapter().getItemCount() == 50);
        letRepliesArrive();
        // Checked again after every reply has arrived, so a late page from the earlier request
        // would show up as a wrong count.
        assertEquals(50, chances.getAdapter().getItemCount());
    }
}
