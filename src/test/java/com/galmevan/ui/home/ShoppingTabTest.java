/*
 * Drives the shopping tab of MainActivity under Robolectric against the test server the base class
 * provides. The tests cover picking categories and checking which goods appear, searching by
 * keyword into CategorActivity, opening a product's detail, and the cases where replies come late.
 * Each test builds its own activity, taps views, then polls the decor view's text with waitUntil
 * until the expected goods show. The search helper types into the search box and fires the IME
 * search action, and it is used on both MainActivity and CategorActivity.
 */
package com.galmevan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galmevan.AppTest;
import com.galmevan.R;
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.classify.activity.CategorActivity;
import com.galmevan.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The shopping tab: categories and their goods, the keyword search and a match's detail.
 */
public class ShoppingTabTest extends AppTest {

    @Test
    public void categoriesGoodsSearchAndDetail() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_shopping).performClick();
        // Waits for the goods the tab shows before any category is tapped; the first of them must
        // be gone once another category is chosen.
        waitUntil(() -> texts(root).contains("老人手机") && texts(root).contains("轻薄笔记本 14"));
        ((View) around(root, "家电", View.NO_ID).getParent()).performClick();
        waitUntil(() -> texts(root).contains("手持吸尘器") && texts(root).contains("智能电饭煲（一拍必得）"));
        assertFalse(texts(root).contains("老人手机"));
        RecyclerView goods = ((PullRefreshView) root.findViewById(R.id.right_content)).getRecyclerView();
        ((View) around(root, "家电", View.NO_ID).getParent()).performClick();
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        ((View) around(root, "美妆", View.NO_ID).getParent()).performClick();
        waitUntil(() -> texts(root).contains("保湿面霜"));
        endedLotToasts(a, "保湿面霜");

        search(root, "笔记本");
        // The keyword search in the tab does not filter in place; it starts another activity,
        // whose class is asserted next.
        Intent found = started(a);
        assertEquals(CategorActivity.class.getName(), found.getComponent().getClassName());
        CategorActivity c = Robolectric.buildActivity(CategorActivity.class, found).setup().get();
        View list = c.getWindow().getDecorView();
        waitUntil(() -> texts(list).contains("轻薄笔记本 14"));
        assertFalse(texts(list).contains("老人手机"));
        around(list, "轻薄笔记本 14", R.id.ll_item).performClick();
        Intent detail = started(c);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the goods id and a which value of 3, both as string extras.
        assertEquals("202", detail.getStringExtra("productGoodsId"));
        assertEquals("3", detail.getStringExtra("which"));
    }

    @Test
    public void emptyKeywordToastsAndNoMatchShowsEmpty() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_shopping).performClick();
        waitUntil(() -> texts(root).contains("老人手机"));
        // An empty keyword is refused with a toast before anything is started, so started returns
        // null.
        search(root, "");
        waitForToast("请输入商品名称！");
        assertNull(started(a));

        // CategorActivity can be opened directly with which, an empty id and a name; here it still
        // lists goods for that name.
        CategorActivity c = Robolectric.buildActivity(CategorActivity.class, new Intent()
                .putExtra("which", "1").putExtra("id", "").putExtra("name", "老人")).setup().get();
        View list = c.getWindow().getDecorView();
        waitUntil(() -> texts(list).contains("老人手机"));
        search(list, "");
        waitForToast("请输入商品名称！");
        search(list, "面霜");
        waitUntil(() -> texts(list).contains("保湿面霜"));
        endedLotToasts(c, "保湿面霜");
        // A keyword with no match replaces the list with the empty-state text, and the earlier
        // goods must not remain.
        search(list, "冰箱");
        waitUntil(() -> texts(list).contains("暂无商品"));
        assertFalse(texts(list).contains("老人手机"));
    }

    @Test
    public void leavingBeforeTheMenuArrivesDoesNotCrash() {
        // findMenu is the reply the helper withholds while the tab is left; the test passes if
        // nothing throws.
        leaveTabBeforeReply(R.id.main_shopping, "findMenu");
    }

    @Test
    public void twoQuickCategoriesShowOnlyTheGoodsOfTheLast() throws Exception {
        // Holding findShopList keeps both category requests unanswered until after the second tap,
        // so only the goods of the last category may end up shown.
        server.hold("findShopList");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_shopping).performClick();
        // Waits for the category row rather than goods, because goods replies are held.
        waitUntil(() -> around(root, "美妆", View.NO_ID) != null);
        ((View) around(root, "家电", View.NO_ID).getParent()).performClick();
        ((View) around(root, "美妆", View.NO_ID).getParent()).performClick();
        server.release("findShopList");
        letRepliesArrive();
        waitUntil(() -> texts(root).contains("保湿面霜"));
        assertFalse(texts(root).contains("手持吸尘器"));
        assertFalse(texts(root).contains("老人手机"));
    }

    /**
     * Fills the search box and fires the search action the keyboard would send.
     */
    private static void search(View root, String keyword) {
        EditText box = root.findViewById(R.id.main_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
