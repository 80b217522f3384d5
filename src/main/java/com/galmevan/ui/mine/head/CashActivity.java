/*
 * Lets the user withdraw part of a balance to a bank card. The balance comes from the launching
 * Intent's "price" extra, and the first card returned by the bank endpoint is preselected. Picking
 * another card through MyBankActivity replaces it via onActivityResult. The fields withdrawable,
 * bankNum and bankId are shared by these steps and are read when the submit button is tapped,
 * which validates the amount and calls cash(). cash() posts the amount and card id to the apply
 * endpoint and closes the screen when the reply code is "200".
 */
package com.galmevan.ui.mine.head;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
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
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.head.bean.BankBean;
import com.galmevan.ui.mine.safety.MyBankActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CashActivity extends BasePresenterActivity {

    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.lin_bank_add)
    LinearLayout lin_bank_add;
    @BindView(R.id.tv_cash_priceall)
    TextView tv_cash_priceall;
    @BindView(R.id.et_cash_price)
    EditText et_cash_price;
    @BindView(R.id.tv_cash_kyprice)
    TextView tv_cash_kyprice;
    @BindView(R.id.tv_cash_bank)
    TextView tv_cash_bank;
    @BindView(R.id.btn_tx)
    Button btn_tx;
    Unbinder unbinder;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    /**
     * Balance the user may withdraw; it stays 0 when the caller passes no "price" extra, and then
     * every positive amount fails the limit check.
     */
    private double withdrawable;
    /**
     * Cards returned by loadBankCards, appended with addAll; only the first element is ever read.
     */
    private List<BankBean.Data> list=new ArrayList<>();

    /**
     * Always two decimal places with a point in every locale, so 12.5 is shown as "12.50" and the
     * filled amount parses back.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Currently chosen card; bankId stays null until a card is loaded or picked, and a null bankId
     * blocks submission.
     */
    private String bankNum,bankId;

    @Override
    public int getContentView() {
        return R.layout.activity_cash;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields, so it must run before any view is touched below.
        unbinder = ButterKnife.bind(this);
        top_title.setText("提现");

        withdrawable=getIntent().getDoubleExtra("price",0);
        tv_cash_kyprice.setText("您可提现金额：￥"+df.format(withdrawable));

        top_back.setOnClickListener(v->finish());
        loadBankCards();

        addDisposable(RxView.clicks(tv_cash_priceall).throttleFirst(1, TimeUnit.SECONDS).subscribe(o->{
            // Writes the balance in the fixed format, e.g. 100 becomes "100.00", which matches the
            // submit check's pattern and equals the limit, so it passes.
            et_cash_price.setText(df.format(withdrawable));
        }));

        // Taps within 500 ms of the first are dropped, so one press starts at most one submission.
        // The amount must be a decimal number above zero and not above the balance; an amount equal
        // to the balance passes. Without a card it asks for one.
        addDisposable(RxView.clicks(btn_tx).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o->{
            String price=et_cash_price.getText().toString().trim();
            // The pattern accepts digits with an optional point and fraction, or a leading point:
            // "12.", "12.5" and ".5" match, while "-1", "1e3" and "" do not, and "0.00" matches
            // but fails the greater-than-zero test. Because || short-circuits, Double.valueOf only
            // sees text that matched, so it cannot throw here.
            if(!price.matches("\\d+\\.?\\d*|\\.\\d+")||!(Double.valueOf(price)>0)){
                ToastUtil.show("请输入正确的提现金额");
            }else{
                if(Double.valueOf(price)>withdrawable){
                    ToastUtil.show("请输入正确的提现金额");
                }else if(bankId==null){
                    ToastUtil.show("请添加银行卡");
                }else{
                    cash();
                }
            }
        }));
        // Opens the card picker with request code 1, the code onActivityResult handles; the
        // "which" extra is passed as "1".
        RxView.clicks(lin_bank_add).subscribe(o -> {
            Intent intent = new Intent(CashActivity.this, MyBankActivity.class);
            intent.putExtra("which","1");
            startActivityForResult(intent, 1);
        }, throwable -> {

        });
    }

    private void loadBankCards() {
        // Sends an empty JSON object as the body; the status view shows loading until one of the
        // three outcomes below finishes it.
        bg_statusview.showLoading();
        JSONObject jsonObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Results are observed on the main thread because the callbacks update views.
        addDisposable(Api.getInstanceGson().bank(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.code.equals("200")) {
                list.addAll(response.data);
                if(list.size()>0){
                    // Only the first card is preselected and shown as its bank name plus the last
                    // four digits of its number, e.g. a number ending 6789 shows 6789.
                    bankNum=list.get(0).bankNumber;
                    tv_cash_bank.setText(list.get(0).bankName + "(尾号" + bankNum.substring(bankNum.length() - 4) + ")");
                    bankId=list.get(0).id;
                }else{
                    tv_cash_bank.setText("请添加银行卡");
                }

                bg_statusview.finish();
                ToastUtil.show(response.msg);
            } else {
                bg_statusview.finish();
                ToastUtil.show(response.msg);
            }
        }, throwable -> {
            bg_statusview.finish();
            Log.e(TAG, "error", throwable);
        }));
    }

    private void cash() {
        // Reads the field again, untrimmed, and sends the text as typed as the amount string,
        // together with bankId.
        String money=et_cash_price.getText().toString();
        if(!StringUtil.isEmpty(money)){
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("amount",money);
                jsonObject.put("bankId",bankId);
            }catch (Exception e){
                e.getMessage();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            bg_statusview.showLoading();
            addDisposable(Api.getInstanceGson().apply(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                if (response.getCode().equals("200")) {
                    // On success the screen closes; the toast shows the server message either way.
                    finish();
                    bg_statusview.finish();
                    ToastUtil.show(response.getMessage());
                } else {
                    bg_statusview.finish();
                    ToastUtil.show(response.getMessage());
                }
            }, throwable -> {
                bg_statusview.finish();
                Log.e(TAG, "error", throwable);
            }));
        }else{
            ToastUtil.show("请输入提现金额！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data for request code 1 are handled; the picked card's name,
        // number and id replace whatever loadBankCards chose.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    String bankName = bundle.getString("bankName");
                    bankNum = bundle.getString("bankNum");
                    bankId = bundle.getString("bankId");
                    tv_cash_bank.setText(bankName + "(尾号" + bankNum.substring(bankNum.length() - 4) + ")");
                    break;
            }
        }
    }
}
