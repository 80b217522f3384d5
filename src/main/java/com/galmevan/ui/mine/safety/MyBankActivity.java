/*
 * Lists the user's bank cards and acts on a tap according to the which extra. The list is fetched
 * again on every onStart, so it reloads after returning from ModifyBankActivity. list and the
 * adapter's strings are filled in step, so a ListView position indexes list directly.
 */
package com.galmevan.ui.mine.safety;

import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.head.bean.BankBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Bank cards. which "1": a tapped card is returned to the caller (bankName, bankNum, bankId);
 * which "2": a tapped card opens ModifyBankActivity to edit it. Both can add a card; the list
 * reloads whenever the screen shows again.
 */
public class MyBankActivity extends BasePresenterActivity {

    /**
     * Runs parallel to the adapter's rows: item i of list is the card shown at row i.
     */
    private final List<BankBean.Data> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_mybank;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("我的银行卡");
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.list_bank);
        listView.setEmptyView(findViewById(R.id.tv_bank_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // list.get(position) relies on list and the adapter having the same order and length.
        listView.setOnItemClickListener((parent, view, position, id) -> choose(list.get(position)));
        findViewById(R.id.btn_bank_add).setOnClickListener(v -> {
            Intent intent = new Intent(this, ModifyBankActivity.class);
            // "1" opens ModifyBankActivity to add a card; choose passes "2" with the card's data
            // to edit one.
            intent.putExtra("bank", "1");
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request body is an empty JSON object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        addDisposable(Api.getInstanceGson().bank(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both are cleared before the code is checked, so a failed reply leaves the
                    // list empty and the empty view shows.
                    list.clear();
                    adapter.clear();
                    if (response.code.equals("200") && response.data != null) {
                        for (BankBean.Data card : response.data) {
                            // Shows the last four digits: "1234567" gives "4567", "12" stays "12",
                            // and a null number gives "" through the line above.
                            String num = card.bankNumber == null ? "" : card.bankNumber;
                            list.add(card);
                            adapter.add(card.bankName + " " + card.cardTypeName + "(尾号" + num.substring(Math.max(0, num.length() - 4)) + ")");
                        }
                    } else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    private void choose(BankBean.Data card) {
        // Only which "1" returns the card; any other value, or no extra at all, opens the edit
        // screen.
        if ("1".equals(getIntent().getStringExtra("which"))) {
            Intent data = new Intent();
            data.putExtra("bankName", card.bankName);
            data.putExtra("bankNum", card.bankNumber);
            data.putExtra("bankId", card.id);
            setResult(RESULT_OK, data);
            // Finishing right after setResult hands the card back to the caller at once.
            finish();
        } else {
            Intent intent = new Intent(this, ModifyBankActivity.class);
            intent.putExtra("bank", "2");
            intent.putExtra("id", card.id);
            intent.putExtra("name", card.name);
            intent.putExtra("phone", card.phone);
            intent.putExtra("bankNumber", card.bankNumber);
            intent.putExtra("cardTypeName", card.cardTypeName);
            intent.putExtra("bankName", card.bankName);
            startActivity(intent);
        }
    }
}
