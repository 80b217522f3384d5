/*
 * Exercises the address book against the test server. AddAddressActivity lists addresses; opened
 * with which 2 it manages them, and with which 1 a tap on a row returns that address's id. New and
 * edited addresses go through ModifyAddressActivity, whose region comes from a popup of three
 * wheels. The list reloads in onStart, so after each change the test cycles the controller through
 * pause, stop, restart, start and resume before checking the text. Rows are reached by position in
 * the recycler view, so the order the server returns matters.
 */
package com.galmevan.ui.mine.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.views.wheelview.weight.wheel.MyWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shipping addresses: adding, editing, choosing the default, deleting and picking one for an order.
 */
public class AddressJobTest extends AccountAppTest {

    @Test
    public void addEditSetDefaultDeleteAndPick() throws Exception {
        loginAs("13800000011");
        ActivityController<AddAddressActivity> ctl = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("which", "2")).setup();
        AddAddressActivity a = ctl.get();
        View root = a.getWindow().getDecorView();
        // Wheel indexes 1, 1 and 2 pick province, city and area; the form label joins them with
        // spaces, while the list writes them together with the street.
        add(a, "张三", new int[]{1, 1, 2}, "浙江省 宁波市 鄞州区", false);
        back(ctl, root, "浙江省宁波市鄞州区中山路1号");
        // Passing true taps the default toggle on this second address, and row 0 is later shown
        // with isUse 1.
        add(a, "李四", new int[]{3, 0, 2}, "四川省 成都市 武侯区", true);
        back(ctl, root, "四川省成都市武侯区中山路1号");

        // Row 1 is the second address, and its edit Intent carries its fields, so the form opens
        // with the region filled in.
        ModifyAddressActivity edit = Robolectric.buildActivity(ModifyAddressActivity.class, edit(a, 1)).setup().get();
        assertEquals("四川省成都市武侯区", text(edit, R.id.text_choose_add));
        fill(edit, R.id.et_add_name, "王五");
        tap(edit.findViewById(R.id.btn_add_ok));
        waitForToast("修改成功");
        back(ctl, root, "王五");
        assertFalse(texts(root).contains("李四"));
        // The edit Intent carries each row's isUse flag, which is how the test reads which address
        // is the default.
        assertEquals("1", edit(a, 0).getStringExtra("isUse"));

        // Making row 1 the default flips both flags: row 1 becomes 1 and row 0 becomes 0.
        tap(row(a, 1).findViewById(R.id.rel_add_mr));
        waitForToast("设置成功");
        waitUntil(() -> "1".equals(edit(a, 1).getStringExtra("isUse")));
        assertEquals("0", edit(a, 0).getStringExtra("isUse"));
        // Kept to compare with the id the picker returns.
        String id = edit(a, 1).getStringExtra("id");

        tap(row(a, 0).findViewById(R.id.rel_address_del));
        waitForToast("删除成功");
        waitUntil(() -> !texts(root).contains("张三"));

        AddAddressActivity picker = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("which", "1")).setup().get();
        waitUntil(() -> texts(picker.getWindow().getDecorView()).contains("王五"));
        // In picking mode a tap on the row finishes the screen with the address id as the addId
        // result.
        tap(row(picker, 0).findViewById(R.id.lin_ietm_add));
        assertTrue(picker.isFinishing());
        assertEquals(id, shadowOf(picker).getResultIntent().getStringExtra("addId"));
    }

    @Test
    public void formChecksEachField() throws Exception {
        // which 1 is what the add button passes, so the form opens blank and each tap on OK stops
        // at the next missing field.
        ModifyAddressActivity m = Robolectric.buildActivity(ModifyAddressActivity.class,
                new Intent().putExtra("which", "1")).setup().get();
        View ok = m.findViewById(R.id.btn_add_ok);
        tap(ok);
        waitForToast("请输入收货人姓名");
        fill(m, R.id.et_add_name, "张三");
        tap(ok);
        waitForToast("请输入收货人手机号码");
        fill(m, R.id.et_add_phone, "1390000");
        tap(ok);
        waitForToast("请输入正确的手机号码");
        fill(m, R.id.et_add_phone, "13900000001");
        tap(ok);
        waitForToast("请选择当前的省市县");
        // Confirming the wheels at their first items is enough to pass the region check.
        wheel(m, new int[]{0, 0, 0});
        tap(ok);
        waitForToast("请输入详细的收货地址");
        assertFalse(m.isFinishing());
    }

    /** Adds an address through the add button of the list, its region picked on the wheels. */
    private void add(AddAddressActivity a, String name, int[] region, String shown, boolean notDefault) {
        // The list's add button starts the form with which 1, as asserted below.
        tap(a.findViewById(R.id.btn_addaddress));
        Intent intent = started(a);
        assertEquals("1", intent.getStringExtra("which"));
        ModifyAddressActivity m = Robolectric.buildActivity(ModifyAddressActivity.class, intent).setup().get();
        fill(m, R.id.et_add_name, name);
        fill(m, R.id.et_add_phone, "13900000001");
        fill(m, R.id.et_add_infoadd, "中山路1号");
        wheel(m, region);
        assertEquals(shown, text(m, R.id.text_choose_add));
        if (notDefault) {
            tap(m.findViewById(R.id.imageview_add_ture));
        }
        tap(m.findViewById(R.id.btn_add_ok));
        // The form closes only after the server accepts the address, so the success toast is the
        // latest one by then.
        waitUntil(m::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the region popup, turns its province, city and area wheels and confirms. */
    private static void wheel(ModifyAddressActivity m, int[] region) {
        m.findViewById(R.id.rel_choose_add).performClick();
        // The region picker is a PopupWindow, found through the application's shadow rather than
        // among the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        int[] wheels = {R.id.wheel_province, R.id.wheel_city, R.id.wheel_area};
        for (int i = 0; i < 3; i++) {
            ((MyWheelView) popup.getContentView().findViewById(wheels[i])).setCurrentItem(region[i]);
        }
        popup.getContentView().findViewById(R.id.tv_address_ok).performClick();
    }

    /** Comes back to the list (it reloads in onStart) and waits for the text. */
    private static void back(ActivityController<AddAddressActivity> ctl, View root, String shows) {
        // Runs the lifecycle back to resume so that onStart fires and the list reloads.
        ctl.pause().stop().restart().start().resume();
        waitUntil(() -> texts(root).contains(shows));
    }

    private static View row(AddAddressActivity a, int i) {
        // Position i is the recycler view's i-th child, which matches row i only while all rows
        // fit on screen.
        return ((PullRefreshView) a.findViewById(R.id.address_recycleview)).getRecyclerView().getChildAt(i);
    }

    /** The Intent the row's edit button starts. */
    private static Intent edit(AddAddressActivity a, int i) {
        // The row's edit button starts ModifyAddressActivity; the Intent is both inspected and
        // used to build the edit form.
        row(a, i).findViewById(R.id.rel_address_edit).performClick();
        return started(a);
    }
}
