/*
 * Lets the user enter a top-up amount and passes it to PayActivity. The button's click stream is
 * throttled and registered through addDisposable; each accepted click reads the text field and
 * either starts PayActivity with the amount or shows a prompt. A Handler finishes the screen when
 * it receives a message whose what equals SDK_PAY_FLAG.
 */
package com.galmevan.ui.mine.head;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.pay.PayActivity;

import java.util.concurrent.TimeUnit;

public class InvestActivity extends BasePresenterActivity {

    Unbinder unbinder;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.et_invest_money)
    EditText etInvestMoney;
    @BindView(R.id.btn_invest)
    Button btnInvest;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;
    /**
     * Message code that mHandler matches; a message with any other what is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String money;

    @Override
    public int getContentView() {
        return R.layout.activity_invest;
    }

    @Override
    public void initView() {
        // Binding has to come first, because every view field used below stays null until it runs.
        unbinder = ButterKnife.bind(this);
        top_title.setText("充值");
        top_back.setOnClickListener(v -> finish());
        // throttleFirst passes the first click and drops any others in the following second, so a
        // quick double tap starts PayActivity only once.
        addDisposable(RxView.clicks(btnInvest)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Only the trimmed text is sent as the amount; nothing here checks that it is
                    // a number.
                    money = etInvestMoney.getText().toString().trim();
                    if (!StringUtil.isEmpty(money)) {
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtra("which", "2");
                        intent.putExtra("amount", money);
                        startActivity(intent);
                    }else {
                        ToastUtil.show("请输入您要充值的金额！");
                    }
                }));
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
