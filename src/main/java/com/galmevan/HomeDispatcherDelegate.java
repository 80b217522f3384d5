package com.galmevan;

import android.net.Uri;

import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;
import com.galmevan.ui.product.ProductDetailActivity;

/**
 * Opens the screen a launch link names: galmevan://product?id=..&which=..&goodDetailType=.. opens
 * the product, galmevan://tab?index=0..4 switches the main tab. Other or missing links do nothing.
 */
public class HomeDispatcherDelegate {
    private final Uri uri;

    public HomeDispatcherDelegate(Uri uri) {
        this.uri = uri;
    }

    public void dispatcher(MainActivity activity) {
        if (uri == null) {
            return;
        }
        if ("product".equals(uri.getHost())) {
            // A missing "which" becomes "1" and a missing goodDetailType becomes ""; a missing id
            // is passed on as null.
            ProductDetailActivity.open(activity, uri.getQueryParameter("id"), param("which", "1"), "2", param("goodDetailType", ""));
        } else if ("tab".equals(uri.getHost())) {
            // Same switch as the tab event, including the login check of tabs 3 and 4.
            LogoutEvent event = new LogoutEvent();
            // A non-numeric index throws NumberFormatException out of dispatcher.
            event.setCheck(Integer.parseInt(param("index", "0")));
            activity.onEvent(event);
        }
    }

    private String param(String name, String def) {
        String value = uri.getQueryParameter(name);
        // A parameter given with no value ("?which=") returns "", not the default.
        return value == null ? def : value;
    }
}
