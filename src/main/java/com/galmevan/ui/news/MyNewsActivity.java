/*
 * Shows the system messages that come with the home reply. initView sets an empty ArrayAdapter,
 * fetches the first page of the home data and adds one row per non-blank line of sysMessageRes.
 * The list is filled once per creation; the empty view shows until rows arrive, or stays if the
 * reply has none.
 */
package com.galmevan.ui.news;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Message centre: lists the system messages of the home reply (sysMessageRes, one message a line).
 */
public class MyNewsActivity extends BasePresenterActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_mynews;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("消息中心");
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.list_news);
        listView.setEmptyView(findViewById(R.id.tv_news_empty));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);

        // Same request as the home page makes.
        JSONObject requestData = new JSONObject();
        try {
            // Asks for page 1 with 50 items, both sent as strings.
            requestData.put("curPage", "1");
            requestData.put("pageSize", "50");
        } catch (Exception e) {
            // A failed put is swallowed, and the body is still sent with whatever keys were set.
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        // The reply is handled on the main thread because it adds rows to the adapter.
        addDisposable(Api.getInstanceGson().home(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-200 code shows the server's message and leaves the list empty.
                    if (response.code.equals("200")) {
                        if (response.data != null && !StringUtil.isEmpty(response.data.sysMessageRes)) {
                            // Lines are trimmed and blank ones dropped: "a\n\n b " gives the rows
                            // "a" and "b".
                            for (String line : response.data.sysMessageRes.split("\n")) {
                                if (!line.trim().isEmpty()) {
                                    adapter.add(line.trim());
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }
}
