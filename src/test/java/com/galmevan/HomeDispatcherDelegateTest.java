/*
 * Feeds MainActivity view links and checks where each one leads. A product link given at launch
 * starts ProductDetailActivity with the link's query values as extras. Links that arrive later
 * through newIntent either switch the running activity's tab, send a tab that needs a login to
 * LoginActivity, or are ignored.
 */
package com.galmevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galmevan.ui.MainActivity;
import com.galmevan.ui.login.LoginActivity;
import com.galmevan.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launch links: MainActivity opens the screen the link names, at start and when already running.
 */
public class HomeDispatcherDelegateTest extends AppTest {

    @Test
    public void productLinkOpensTheLotAndTabLinkSwitchesTab() {
        // The link has no goodFrom, yet the detail intent carries goodFrom 2 next to
        // goodDetailType 2.
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                link("galmevan://product?id=201&which=3&goodDetailType=2")).setup();
        Intent detail = started(ctl.get());
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("productGoodsId"));
        assertEquals("3", detail.getStringExtra("which"));
        assertEquals("2", detail.getStringExtra("goodFrom"));
        assertEquals("2", detail.getStringExtra("goodDetailType"));
        ProductDetailActivity p = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        waitUntil(() -> texts(p.getWindow().getDecorView()).contains("老人手机"));

        View root = ctl.get().getWindow().getDecorView();
        ctl.newIntent(link("galmevan://tab?index=2"));
        waitUntil(() -> texts(root).contains("轻薄笔记本 14"));
        ctl.newIntent(link("galmevan://tab?index=4"));
        // No user is logged in, so tab index 4 starts LoginActivity instead of switching.
        assertEquals(LoginActivity.class.getName(), started(ctl.get()).getComponent().getClassName());
        // An unknown host starts nothing and leaves the index 2 tab showing, as the last assertion
        // checks.
        ctl.newIntent(link("galmevan://other"));
        assertEquals(null, started(ctl.get()));
        assertTrue(texts(root).contains("轻薄笔记本 14"));
    }

    /**
     * Wraps the URI in an ACTION_VIEW intent, the shape a tapped link arrives in.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
