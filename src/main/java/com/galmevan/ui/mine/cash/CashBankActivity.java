/*
 * Withdraws the amount passed in the launching intent's "amount" extra to a bank card. initView
 * binds the views, wires a throttled withdraw button and an add-card row, then loadBankCards
 * fetches the user's cards and shows the first one, storing its number and id in bankNum and
 * bankId. The withdraw button only calls cash() while the card label differs from the placeholder
 * text; cash() sends bankId with type "0" through applyV2 and, on "200", posts a LogoutEvent with
 * check 4 and finishes. Returning from MyBankActivity either takes the chosen card from the result
 * extras or, when there is no result data, reloads the card list.
 */
package com.galmevan.ui.mine.cash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.head.bean.BankBean;
import com.galmevan.ui.mine.safety.MyBankActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类描述：银行卡提现
 */
public class CashBankActivity extends BasePresenterActivity {


    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.lin_bank_add)
    LinearLayout lin_bank_add;
    @BindView(R.id.tv_cash_bank)
    TextView tv_cash_bank;
    @BindView(R.id.btn_tx)
    Button btn_tx;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    Unbinder unbinder;

    /**
     * Together these describe the card shown in tv_cash_bank, set from the first loaded card or
     * from the picker's result; cash() sends only bankId.
     */
    private String bankNum, bankId;

    /**
     * Cards from the last successful load with a non-empty reply; only the first entry is ever
     * read.
     */
    private List<BankBean.Data> list = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_bankcash;
    }


    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("提现");
        top_back.setOnClickListener(v -> finish());
        addDisposable(RxView.clicks(btn_tx)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//500毫秒内点击有效
                .subscribe(o -> {
                    // The label text serves as the "no card" flag, so this string must match the
                    // placeholder set in loadBankCards() and onActivityResult.
                    if (!tv_cash_bank.getText().toString().equals("请添加银行卡")) {
                        cash();
                    } else {
                        ToastUtil.show("请添加银行卡");
                    }
                }));
        //添加银行卡
        RxView.clicks(lin_bank_add).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, MyBankActivity.class);
            intent.putExtra("which", "1");
            startActivityForResult(intent, 1);
        }, throwable -> {
        });

        // The first card load starts as soon as the view is set up, and until it answers, the
        // withdraw check compares against the label's existing text.
        loadBankCards();
    }

    private void loadBankCards() {
        bg_statusview.showLoading();
        // The card query posts an empty JSON object as its body.
        JSONObject requestData = new JSONObject();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        Api.getInstanceGson().bank(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code.equals("200")) {
                // An empty card list shows the placeholder, which makes the withdraw button only
                // show a toast.
                if (response.data.size() != 0) {
                    // A reload replaces the list, so the first card shown is the current one.
                    list.clear();
                    list.addAll(response.data);

                    if (list.size() > 0) {
                        bankNum = list.get(0).bankNumber;
                        // The label shows the bank name plus the last four digits: a bankNumber of
                        // "123456789" ends the label with "(尾号6789)".
                        tv_cash_bank.setText(list.get(0).bankName + "(尾号" + bankNum.substring(bankNum.length() - 4) + ")");
                        bankId = list.get(0).id;
                    } else {
                        tv_cash_bank.setText("请添加银行卡");
                    }
                } else {
                    tv_cash_bank.setText("请添加银行卡");
                }
                bg_statusview.finish();
                // The server message is shown on success too, so every completed load shows a
                // toast.
                ToastUtil.show(response.msg);
            } else {
                bg_statusview.finish();
                ToastUtil.show(response.msg);
            }
        }, throwable -> {
            bg_statusview.finish();
            // On a failed request the label keeps its previous text and the stored card is
            // unchanged.
            Log.e(TAG, "error", throwable);
        });
    }


    private void cash() {
        JSONObject requestData = new JSONObject();
        try {
            // As on the Alipay screen, the amount comes from the launching intent, and a missing
            // extra leaves the key out of the body.
            requestData.put("amount", getIntent().getStringExtra("amount"));
            requestData.put("bankId", bankId);
            requestData.put("clientType", "2");
            // type "0" together with bankId selects the bank card payout; clientType "2" matches
            // the Alipay request.
            requestData.put("type", "0");
        } catch (Exception e) {
            e.getMessage();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        bg_statusview.showLoading();
        Api.getInstanceGson().applyV2(body).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            bg_statusview.finish();
            if (response.getCode().equals("200")) {
                LogoutEvent logoutEvent = new LogoutEvent();
                logoutEvent.setCheck(4);
                // Subscribers receive check value 4 after a successful withdrawal, the same signal
                // the Alipay screen sends.
                EventBus.getDefault().post(logoutEvent);
                finish();
                ToastUtil.show(response.getMessage());
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> {
            bg_statusview.finish();
            Log.e(TAG, "error", throwable);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent counts as a card choice; with no data,
        // as when the picker closes without setting a result, the list is reloaded so a newly
        // added card still appears.
        if (null != data) {
            switch (requestCode) {
                case 1://绑定银行卡
                    Bundle bundle = data.getExtras();
                    // The extras must carry bankName, bankNum and bankId, and bankNum needs at
                    // least four characters for the suffix built below.
                    String bankName = bundle.getString("bankName");
                    bankNum = bundle.getString("bankNum");
                    bankId = bundle.getString("bankId");
                    // Only the label and the stored fields change, and list is left as loaded, so
                    // the shown card now comes from these extras alone.
                    tv_cash_bank.setText(bankName + "(尾号" + bankNum.substring(bankNum.length() - 4) + ")");
                    break;
            }
        } else {
            loadBankCards();
        }
    }
}
