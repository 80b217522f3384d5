/*
 * Form for creating a delivery address or editing an existing one, chosen by the "which" extra:
 * "1" starts empty, and any other value fills the form from the extras AddAddressActivity sends.
 * Province, city and area come from a wheel picker loaded from a bundled asset, and its listener
 * writes them into shared fields. Pressing confirm runs addAddress, which checks the inputs in
 * order, builds one JSON body and posts it to the add or update endpoint. The screen closes on
 * success.
 */
package com.galmevan.ui.mine.address;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.http.Api;
import com.galmevan.common.utils.JsonUtil;
import com.galmevan.common.utils.JsutmentUtil;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.common.utils.Utils;
import com.galmevan.common.views.wheelview.bean.AddressDetailsEntity;
import com.galmevan.common.views.wheelview.bean.AddressModel;
import com.galmevan.common.views.wheelview.weight.wheel.ChooseAddressWheel;
import com.galmevan.common.views.wheelview.weight.wheel.OnAddressChangeListener;
import com.galmevan.ui.mine.address.bean.NewAddressBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ModifyAddressActivity extends BasePresenterActivity {

    Unbinder unbinder;

    @BindView(R.id.top_back)
    RelativeLayout top_back;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.et_add_name)//收货人姓名
    EditText etAddName;

    @BindView(R.id.et_add_phone)//收货人手机号
    EditText etAddPhone;

    @BindView(R.id.rel_choose_add)//选择省市县
    RelativeLayout rel_choose_add;

    @BindView(R.id.text_choose_add)//展示省市县
    TextView text_choose_add;

    @BindView(R.id.et_add_infoadd)//详细收货地址
    EditText etAddInfoadd;

    @BindView(R.id.btn_add_ok)//点击确定
    Button btnAddOk;

    @BindView(R.id.imageview_add_ture)//点击设置是否默认地址
    ImageView imageview_add_ture;

    private ChooseAddressWheel chooseAddressWheel;

    private NewAddressBean newAddressEntity;
    /**
     * provice, city and area are sent as is; region is only shown and checked for a choice.
     */
    private String provice, city, area,region;
    /**
     * which and id come from the extras. name, phone and address are reread from the inputs on
     * each submit.
     */
    private String which,id,name,phone,address,postnum;
    /**
     * Starts true, so a new address is sent as the default unless the user taps the icon. Edit
     * mode overwrites it from the isUse extra.
     */
    private boolean isDefault = true;

    @Override
    public int getContentView() {
        return R.layout.activity_modfiyadd;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        which = getIntent().getStringExtra("which");

        if(which.equals("1")){
            top_title.setText("新增收货地址");
        }else {
            top_title.setText("编辑收货地址");

            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            etAddName.setText(name);
            phone = getIntent().getStringExtra("phone");
            etAddPhone.setText(phone);
            provice = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            area = getIntent().getStringExtra("area");
            // Built without spaces here, while the wheel listener adds spaces. Either way it is
            // only shown and tested for emptiness.
            region = provice + city + area;
            text_choose_add.setText(region);
            address = getIntent().getStringExtra("address");
            etAddInfoadd.setText(address);

            // Only "1" counts as default.
            if(getIntent().getStringExtra("isUse").equals("1")){
                isDefault = true;
                imageview_add_ture.setBackgroundResource(R.mipmap.icon_address_ok);
            }else {
                isDefault = false;
                imageview_add_ture.setBackgroundResource(R.mipmap.icon_address_no);
            }

        }

        // initWheel must run first, since initData calls methods on the wheel it creates.
        initWheel();
        initData();


        rel_choose_add.setOnClickListener((view -> {
            chooseAddressWheel.show(view);
        }));

        RxView.clicks(top_back).subscribe((o) -> {
            finish();
        }, (throwable) -> {
        });

        RxView.clicks(imageview_add_ture).subscribe((o)->{

            // Each tap flips isDefault and its icon together. The flag is read only when the
            // request body is built.
            if (isDefault) {
                isDefault = false;
                imageview_add_ture.setBackgroundResource(R.mipmap.icon_address_no);
            } else {
                isDefault = true;
                imageview_add_ture.setBackgroundResource(R.mipmap.icon_address_ok);
            }

        },(throwable)->{

        });

        // throttleFirst drops taps within one second of the first, so a quick double press sends
        // one request.
        addDisposable(RxView.clicks(btnAddOk).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            addAddress();
        }));


    }

    /**
     * 选择地址
     */
    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChange(String province, String citys, String district) {
                provice = province;
                city = citys;
                area = district;
                // Only region is shown; the three parts are kept separately for the request.
                region = province + " " + city + " " + district;
                text_choose_add.setText(region);
            }
        });
    }

    /**
     * 新增或者编辑地址
     */
    private void addAddress(){
        // Inputs are trimmed, so a field of only spaces counts as empty.
        name = etAddName.getText().toString().trim();
        phone = etAddPhone.getText().toString().trim();
        address = etAddInfoadd.getText().toString().trim();

        // Checks run in the order name, phone present, phone format, region, detail address. The
        // first failure shows its own toast and nothing is sent.
        if (!StringUtil.isEmpty(name)) {
            if (!StringUtil.isEmpty(phone)) {
                if (JsutmentUtil.isMobileTrue(phone)) {
                    // In create mode region is null until the wheel reports a change, so a region
                    // must be picked.
                    if(!StringUtil.isEmpty(region)){
                        if(!StringUtil.isEmpty(address)){
                            //请求参数为json格式
                            JSONObject requestData = new JSONObject();
                            try {
                                if(which.equals("1")){
                                    // Create mode sends an empty id; edit mode sends the one from
                                    // the extras.
                                    requestData.put("id","");
                                }else {
                                    requestData.put("id",id);
                                }

                                requestData.put("name",name);
                                requestData.put("phone",phone);
                                requestData.put("province",provice);
                                requestData.put("city",city);
                                requestData.put("area",area);
                                // postcode is always sent empty.
                                requestData.put("postcode","");
                                requestData.put("address",address);

                                // isDefault maps to "1" or "0".
                                if(isDefault){
                                    requestData.put("isUse","1");
                                }else {
                                    requestData.put("isUse","0");
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }

                            RequestBody body = RequestBody.create(
                                    MediaType.parse("application/json; charset=utf-8"), requestData.toString());

                            // The same body goes to a different endpoint: create posts to
                            // addAddress, edit posts to updateAddress.
                            if(which.equals("1")){
                                Api.getInstanceGson().addAddress(body)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((response) -> {
                                            if (response.getCode().equals("200")) {//请求成功
                                                // finish returns to AddAddressActivity, whose
                                                // onStart reloads the list.
                                                finish();
                                                ToastUtil.show(response.getMessage());

                                            }else {
                                                ToastUtil.show(response.getMessage());
                                            }
                                        }, throwable -> {
                                            // Any error from the call is logged and shows a
                                            // generic retry message.
                                            Log.e(TAG, "error", throwable);
                                            ToastUtil.show("网络异常，请稍后重试");
                                        });
                            }else {
                                Api.getInstanceGson().updateAddress(body)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((response) -> {
                                            if (response.getCode().equals("200")) {//请求成功
                                                finish();
                                                ToastUtil.show(response.getMessage());

                                            }else {
                                                ToastUtil.show(response.getMessage());
                                            }
                                        }, throwable -> {
                                            Log.e(TAG, "error", throwable);
                                            ToastUtil.show("网络异常，请稍后重试");
                                        });
                            }

                        }else {
                            ToastUtil.show("请输入详细的收货地址");
                        }
                    }else {
                        ToastUtil.show("请选择当前的省市县");
                    }
                } else {
                    ToastUtil.show("请输入正确的手机号码");
                }
            } else {
                ToastUtil.show("请输入收货人手机号码");
            }
        } else {
            ToastUtil.show("请输入收货人姓名");
        }
    }

    /**
     * 取省市县地址
     */
    private void initData() {
        // This local address holds the asset text and hides the field of the same name inside this
        // method.
        String address = Utils.readAsset(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(address, AddressModel.class);
        // If parsing fails or any level of the nested result is null, the wheel is left with no
        // provinces.
        if (model != null) {
            AddressDetailsEntity data = model.Result;
            if (data != null && data.ProvinceItems != null && data.ProvinceItems.Province != null) {
                chooseAddressWheel.setProvince(data.ProvinceItems.Province);
                // Presets the wheel to the province, city and area named in the asset data.
                chooseAddressWheel.defaultValue(data.Province, data.City, data.Area);
            }
        }
    }

}
