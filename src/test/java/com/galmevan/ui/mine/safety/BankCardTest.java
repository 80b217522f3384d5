/*
 * Drives the bank-card screens: from the safety centre the card list opens, its add button opens
 * the form, and after each save the test restarts the list and waits for its single card. FIELDS
 * fixes the order in which form() fills name, phone, card number, bank and card type. The second
 * test walks the form through entries that are missing or malformed in one field each, then asks
 * the server directly that no card was stored.
 */
package com.galmevan.ui.mine.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.galmevan.AccountAppTest;
import com.galmevan.R;
import com.galmevan.common.utils.preferrnces.FastData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Bank cards from the security centre: MyBankActivity lists them, ModifyBankActivity adds and
 * edits one, with its field checks.
 */
public class BankCardTest extends AccountAppTest {
    /**
     * form() writes values[i] into FIELDS[i], so passing four values leaves the card type field as
     * it was, which the edit step relies on.
     */
    private static final int[] FIELDS = {R.id.et_modifybank_name, R.id.et_modifybank_phone, R.id.et_modifybank_num,
            R.id.et_brank_name, R.id.et_card_type};

    private void form(ModifyBankActivity form, String... values) {
        for (int i = 0; i < values.length; i++) fill(form, FIELDS[i], values[i]);
    }

    /** The list after coming back to it, once it shows the one card. */
    private ListView back(ActivityController<MyBankActivity> cards, String card) {
        // Restarting the list makes it reload from the server; the added or edited card appears
        // only after this.
        cards.pause().stop().restart().start().resume();
        ListView list = cards.get().findViewById(R.id.list_bank);
        // Each item is the label string the list shows, ending in the last four digits; for
        // example number 6222000011112222 shows as (尾号2222).
        waitUntil(() -> list.getCount() == 1 && card.equals(list.getItemAtPosition(0)));
        return list;
    }

    @Test
    public void addsAndEditsACard() throws Exception {
        loginAs("13800000020");
        SafetyCenterActivity safety = Robolectric.buildActivity(SafetyCenterActivity.class,
                new Intent().putExtra("certificationStatu", "1")).setup().get();
        tap(safety.findViewById(R.id.rel_safety_bank));
        ActivityController<MyBankActivity> cards = Robolectric.buildActivity(MyBankActivity.class, started(safety)).setup();
        tap(cards.get().findViewById(R.id.btn_bank_add));
        ModifyBankActivity add = Robolectric.buildActivity(ModifyBankActivity.class, started(cards.get())).setup().get();
        assertEquals("添加银行卡", text(add, R.id.top_title));
        form(add, "张三", "13800000020", "6222000011112222", "工商银行", "储蓄卡");
        tap(add.findViewById(R.id.btn_bank_add));
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        ListView list = back(cards, "工商银行 储蓄卡(尾号2222)");

        // Clicking row 0 opens the same form in edit mode, filled with the stored card number.
        list.performItemClick(null, 0, 0);
        ModifyBankActivity edit = Robolectric.buildActivity(ModifyBankActivity.class, started(cards.get())).setup().get();
        assertEquals("编辑银行卡", text(edit, R.id.top_title));
        assertEquals("6222000011112222", text(edit, R.id.et_modifybank_num));
        // Only four values are given, so the loaded card type stays, and the new number must show
        // in the label as ending 3333.
        form(edit, "张三", "13800000020", "6222000011113333", "招商银行");
        tap(edit.findViewById(R.id.btn_bank_add));
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        back(cards, "招商银行 储蓄卡(尾号3333)");
    }

    @Test
    public void fieldChecks() throws Exception {
        loginAs("13800000021");
        ModifyBankActivity form = Robolectric.buildActivity(ModifyBankActivity.class,
                new Intent().putExtra("bank", "1")).setup().get();
        // Each row holds the five field values and then the expected toast; an empty bank and an
        // empty card type give the same message.
        String[][] checks = {
                {"", "13800000021", "6222000011112222", "工商银行", "储蓄卡", "请输入姓名！"},
                {"张三", "", "6222000011112222", "工商银行", "储蓄卡", "请输入手机号！"},
                {"张三", "12345", "6222000011112222", "工商银行", "储蓄卡", "请输入正确的手机号！"},
                {"张三", "13800000021", "", "工商银行", "储蓄卡", "请输入银行卡号！"},
                {"张三", "13800000021", "622200001", "工商银行", "储蓄卡", "请输入正确的银行卡！"},
                {"张三", "13800000021", "6222000011112222", "", "储蓄卡", "请输入银行卡的开户行和类型！"},
                {"张三", "13800000021", "6222000011112222", "工商银行", "", "请输入银行卡的开户行和类型！"}};
        for (String[] check : checks) {
            form(form, check[0], check[1], check[2], check[3], check[4]);
            // Clearing old toasts makes a tap that shows no toast fail the check instead of
            // passing on an earlier message.
            ShadowToast.reset();
            tap(form.findViewById(R.id.btn_bank_add));
            assertEquals(check[5], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(!form.isFinishing());
        // After all the refusals the server still holds no card for this user.
        assertEquals(0, call("bank", FastData.getToken()).getAsJsonArray("data").size());
    }
}
