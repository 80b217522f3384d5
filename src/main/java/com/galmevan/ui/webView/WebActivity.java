package com.galmevan.ui.webView;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;

/**
 * Shows the H5 page of the "url" extra under a title bar carrying the "title" extra.
 */
public class WebActivity extends BasePresenterActivity {

    /**
     * Both extras are read back in initView; a null title leaves the title bar empty.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));
        // Back closes the screen rather than stepping back through the page's history.
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // JavaScript stays on for every page reached by links too, since they load in this same
        // view.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
