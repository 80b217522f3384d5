/*
 * Adds a new bank card or edits an existing one. The "bank" intent extra picks the mode: "1" means
 * add, and any other value means edit. initView binds the views and sets the title. In edit mode
 * it also fills the fields and the card id from intent extras. The submit button calls
 * addOrModifyBank, which checks the fields, builds a JSON body and posts it to bankAdd or
 * bankModify. The loading view stays up until the response arrives on the main thread, and a "200"
 * code closes the screen.
 */
package com.galmevan.ui.mine.safety;

import android.util.Log;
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
import com.galmevan.common.base.BaseResponse;
import com.galmevan.common.http.Api;
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.JsutmentUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 安全中心------银行卡编辑、添加
 */
public class ModifyBankActivity extends BasePresenterActivity {


    /**
     * Holds the binding that ButterKnife.bind creates in initView; unbinding it would set the view
     * fields below to null.
     */
    Unbinder unbinder;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.et_modifybank_name)
    EditText etModifybankName;
    @BindView(R.id.et_modifybank_phone)
    EditText etModifybankPhone;
    @BindView(R.id.et_modifybank_num)
    EditText etModifybankNum;
    @BindView(R.id.et_card_type)
    EditText et_card_type;
    @BindView(R.id.et_brank_name)
    EditText et_brank_name;
    @BindView(R.id.btn_bank_add)
    Button btnBankAdd;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;
    /**
     * Mode flag from the "bank" extra, read once in initView for the title and form and again in
     * addOrModifyBank to choose the endpoint.
     */
    private String bank;
    /**
     * Starts as "" so an add request sends an empty id; in edit mode it is replaced by the "id"
     * extra and identifies the card to modify.
     */
    private String id="";//银行卡id
    private String isDefault;

    @Override
    public int getContentView() {
        return R.layout.activity_modifybank;
    }

    @Override
    public void initView() {
        // Must run before any view field is touched, because the @BindView fields stay null until
        // the binding assigns them.
        unbinder = ButterKnife.bind(this);
        bank = getIntent().getStringExtra("bank");
        // In edit mode the extras name, phone, bankNumber, cardTypeName and bankName prefill the
        // form, so the user changes existing values instead of retyping them.
        if (bank.equals("1")) {//1:添加银行卡，否则为编辑
            top_title.setText("添加银行卡");
        } else {
            top_title.setText("编辑银行卡");
            id = getIntent().getStringExtra("id");
            etModifybankName.setText(getIntent().getStringExtra("name"));
            etModifybankPhone.setText(getIntent().getStringExtra("phone"));
            etModifybankNum.setText(getIntent().getStringExtra("bankNumber"));
            et_card_type.setText(getIntent().getStringExtra("cardTypeName"));
            et_brank_name.setText(getIntent().getStringExtra("bankName"));
        }
        top_back.setOnClickListener(o -> {
            finish();
        });

        //添加或编辑银行卡
        RxView.clicks(btnBankAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst passes the first click and drops further clicks for one
                    // second, so a double tap sends one request; the empty error consumer means a
                    // stream error is not handed to RxJava's global error handler.
                    addOrModifyBank();
                }, throwable -> {
                });

    }

    //添加或编辑银行卡
    private void addOrModifyBank() {
        // Each value is trimmed before checking and sending, so "  Li  " is stored as "Li" and a
        // field holding only spaces is checked as an empty string.
        String name = etModifybankName.getText().toString().trim();
        String phone = etModifybankPhone.getText().toString().trim();
        String bank_num = etModifybankNum.getText().toString().trim();
        String cardType=et_card_type.getText().toString().trim();
        String bankName=et_brank_name.getText().toString().trim();
        // bankType reads the same field as cardType, so the card type check below tests the value
        // that is sent as cardTypeName.
        String bankType = et_card_type.getText().toString().trim();
        // This local always holds "1", so every add or edit request marks the card as default.
        String isDefault = "1";
        // Checks run in a fixed order: name, phone present, phone format, card number present,
        // card number length, then bank name and card type. The first check that fails shows its
        // toast and no request is sent.
        if (!StringUtil.isEmpty(name)) {
            if (!StringUtil.isEmpty(phone)) {
                if (!JsutmentUtil.isMobileTrue(phone)) {
                    ToastUtil.show("请输入正确的手机号！");
                } else {
                    if (!StringUtil.isEmpty(bank_num)) {
                        // Only a minimum length is enforced: "123456789" (9 characters) is
                        // rejected and "1234567890" (10) passes, with no upper bound or digit
                        // check here.
                        if (bank_num.length() < 10) {
                            ToastUtil.show("请输入正确的银行卡！");
                        } else {
                            if (!StringUtil.isEmpty(bankName) && !StringUtil.isEmpty(bankType)) {
                                // The same body serves both endpoints; id is always included, as
                                // "" when adding.
                                JSONObject requestData = new JSONObject();
                                try {
                                    requestData.put("name",name);
                                    requestData.put("phone", phone);
                                    requestData.put("bankNumber", bank_num);
                                    requestData.put("cardTypeName", cardType);
                                    requestData.put("bankName", bankName);
                                    requestData.put("isDefault", isDefault);
                                    requestData.put("id", id);
                                } catch (Exception e) {
                                    e.getMessage();
                                }

                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
                                if (bank.equals("1")) {//添加银行卡
                                    // Each branch of both callbacks calls bg_statusview.finish, so
                                    // the loading state ends on success, on an error code and on a
                                    // thrown error.
                                    bg_statusview.showLoading();
                                    // observeOn moves the callbacks to the main thread because
                                    // they touch views, toasts and finish().
                                    Api.getInstanceGson().bankAdd(requestBody)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe((BaseResponse response) -> {
                                                // The code is compared as the string "200". On
                                                // success the screen closes and the server message
                                                // is still shown; on any other code the screen stays
                                                // open with the message so the user can correct the
                                                // input.
                                                if (response.getCode().equals("200")) {
                                                    finish();
                                                }
                                                ToastUtil.show(response.getMessage());
                                                bg_statusview.finish();
                                            }, (Throwable throwable) -> {
                                                // A network or parsing failure ends the loading
                                                // state and is only logged; the user sees no toast.
                                                bg_statusview.finish();
                                                Log.e(TAG, "error", throwable);
                                            });
                                } else {//编辑银行卡
                                    // Mirrors the add branch but calls bankModify, which relies on
                                    // the id taken from the intent.
                                    bg_statusview.showLoading();
                                    Api.getInstanceGson().bankModify(requestBody)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe((BaseResponse response) -> {
                                                if (response.getCode().equals("200")) {
                                                    finish();
                                                    bg_statusview.finish();
                                                    ToastUtil.show(response.getMessage());

                                                } else {
                                                    bg_statusview.finish();
                                                    ToastUtil.show(response.getMessage());
                                                }
                                            }, (Throwable throwable) -> {
                                                bg_statusview.finish();
                                                Log.e(TAG, "error", throwable);
                                            });
                                }

                            } else {
                                // Reached when either the bank name or the card type field is
                                // empty.
                                ToastUtil.show("请输入银行卡的开户行和类型！");
                            }

                        }
                    } else {
                        ToastUtil.show("请输入银行卡号！");
                    }

                }
            } else {
                ToastUtil.show("请输入手机号！");
            }
        } else {
            ToastUtil.show("请输入姓名！");
        }

    }
}
