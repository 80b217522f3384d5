/*
 * Tests MainActivity's mine tab for a logged-in user funded with 50. It waits for the avatar and
 * balance, checks the masked phone, earnings and name status, then taps each entry. The entries
 * table pairs a view id with the screen it must start. It also gives either a text that screen
 * must show or, for order entries, the id of the filter that must be selected.
 */
package com.galmevan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.address.AddAddressActivity;
import com.galmevan.ui.mine.cash.AssetsActivity;
import com.galmevan.ui.mine.coupon.CouponActivity;
import com.galmevan.ui.mine.head.MyInfoActivity;
import com.galmevan.ui.mine.head.ProfitActivity;
import com.galmevan.ui.mine.help.HelpCenterActivity;
import com.galmevan.ui.mine.invitation.InvitationActivity;
import com.galmevan.ui.mine.order.OrderActivity;
import com.galmevan.ui.mine.safety.SafetyCenterActivity;
import com.galmevan.ui.webView.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The mine tab: the user's name, avatar, earnings and balance from the server, and the screen each
 * entry opens.
 */
public class MineTabTest extends AccountAppTest {

    /** Whether Glide has put the picture it was asked for into the view. */
    private static boolean loaded(View view) {
        // Glide keeps its request in the view's tag, and a completed request there means the
        // picture is set.
        return view.getTag() instanceof Request && ((Request) view.getTag()).isComplete();
    }

    @Test
    public void showsTheProfileAndOpensEachEntry() throws Exception {
        loginAs("13300000001");
        // The 50 funded here shows as ￥50.00 on the tab and as 50.00 available on the assets
        // screen.
        fund("50");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mine).performClick();
        waitUntil(() -> loaded(main.findViewById(R.id.mine_image_icon))
                && texts(main.findViewById(R.id.mine_text_two)).equals("￥50.00\n"));
        // The name, earnings and verification texts each end in a line break and are joined, so
        // one comparison covers all three.
        assertEquals("133****0001\n￥0.00\n未实名\n", texts(main.findViewById(R.id.mine_text_name))
                + texts(main.findViewById(R.id.mine_text_one)) + texts(main.findViewById(R.id.tv_image_sm)));

        // The order entries all open OrderActivity and differ only in which filter is selected.
        Object[][] entries = {
                {R.id.lin_mine_tjyl, InvitationActivity.class, "133****0001"},
                {R.id.lin_mine_coupon, CouponActivity.class, "未使用"},
                {R.id.lin_mine_aqzx, SafetyCenterActivity.class, "实名认证"},
                {R.id.lin_mine_bzzx, HelpCenterActivity.class, "联系客服"},
                {R.id.lin_mine_shdz, AddAddressActivity.class, "新增收货地址"},
                {R.id.lin_mine_gywm, WebActivity.class, "关于我们"},
                {R.id.mine_image_icon, MyInfoActivity.class, "133****0001"},
                {R.id.lin_mine_ljsy, ProfitActivity.class, "累计收益(元)"},
                {R.id.lin_mine_wdzc, AssetsActivity.class, "可取金额：\n50.00"},
                {R.id.lin_mine_wddd, OrderActivity.class, R.id.ll_all_order},
                {R.id.lin_order_dfk, OrderActivity.class, R.id.ll_pay_order},
                {R.id.lin_order_dfh, OrderActivity.class, R.id.ll_ship_order},
                {R.id.lin_order_dsh, OrderActivity.class, R.id.ll_receive_order},
                {R.id.lin_order_ysx, OrderActivity.class, R.id.ll_fali_order}};
        for (Object[] entry : entries) {
            tap(main.findViewById((Integer) entry[0]));
            Intent intent = started(main);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) entry[1], intent).setup().get();
            // An Integer third value names a filter that must be selected; a String is awaited in
            // the screen's texts.
            if (entry[2] instanceof Integer) {
                assertTrue(screen.findViewById((Integer) entry[2]).isSelected());
            } else {
                waitUntil(() -> texts(screen.getWindow().getDecorView()).contains((String) entry[2]));
            }
            // The profile screen also shows the avatar, and its load must complete.
            if (screen instanceof MyInfoActivity) {
                waitUntil(() -> loaded(screen.findViewById(R.id.image_info_head)));
            }
        }
    }
}
