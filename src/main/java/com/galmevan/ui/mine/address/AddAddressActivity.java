/*
 * Shows the user's saved delivery addresses and lets them add, edit or delete one, pick a default
 * or, when opened to choose one, return the chosen address id. initView sets up the list and
 * buttons once, while onStart calls initData each time the screen comes to the front, so the list
 * reloads after ModifyAddressActivity closes. The adapter reads the activity's list field when
 * binding and when a tap happens. Each delete or default change posts to the server and on success
 * calls initData again rather than editing the list locally.
 */
package com.galmevan.ui.mine.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galmevan.common.pullrefresh.PullRefreshView;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.mine.address.bean.AddressBean;
import com.galmevan.ui.mine.order.OrderDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 管理收货地址
 */

public class AddAddressActivity extends BasePresenterActivity {

    Unbinder unbinder;

    @BindView(R.id.top_back)
    RelativeLayout top_back;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.btn_addaddress)//新增收货地址
    Button btn_addaddress;

    @BindView(R.id.address_recycleview)//展示地址列表
    PullRefreshView address_recycleview;

    private AddAdderssAdapter addAdderssAdapter;

    /**
     * Copied from the "which" extra. Only "1" makes a row tap hand its id back to the caller and
     * close this screen.
     */
    private String whichOne;

    /**
     * Replaced whole by each successful initData. The adapter always indexes this field, so the
     * new list is what it draws.
     */
    private List<AddressBean.Data> list = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_addaddress;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("收货地址");

        whichOne = getIntent().getStringExtra("which");

        // Both pull gestures are off, so the list changes only through initData.
        address_recycleview.setEnableRefresh(false);
        address_recycleview.setEnableLoadmore(false);
        addAdderssAdapter = new AddAdderssAdapter();//设置收货地址适配器
        address_recycleview.setLayoutManager(new LinearLayoutManager(this));//设置列表垂直列表
        address_recycleview.setAdapter(addAdderssAdapter);

        //监听添加收货地址事件
        addDisposable(RxView.clicks(btn_addaddress)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst drops taps within one second of the first, so one press opens
                    // one editor. "1" puts ModifyAddressActivity in create mode.
                    Intent intent = new Intent(this, ModifyAddressActivity.class);
                    intent.putExtra("which", "1");
                    startActivity(intent);
                }));

        top_back.setOnClickListener(v -> finish());


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so returning from the editor shows the saved
        // change.
        initData();
    }

    /**
     * 初始化收货地址列表
     */
    public void initData(){
        //请求参数为json格式
        JSONObject requestData = new JSONObject();
        // The body is an empty JSON object "{}", so the request carries no fields.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestData.toString());


        Api.getInstanceGson().addressList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.code.equals("200")) {//请求成功
                        // Clearing empties the previous list object before the field is pointed at
                        // response.data. A non-200 code leaves the shown list as it was and shows
                        // the server message.
                        list.clear();
                        list = response.data;
                        addAdderssAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> {
                    Log.e(TAG, "error", throwable);
                });
    }

    /**
     * 删除收货地址
     */
    private void delAddress(String id){
        //请求参数为json格式
        JSONObject requestData = new JSONObject();
        try {
            // Deletion goes through the update endpoint, with isDel set to "1" next to the address
            // id.
            requestData.put("id",id);
            requestData.put("isDel","1");
        } catch (Exception e) {
            e.getMessage();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        Api.getInstanceGson().updateAddress(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.getCode().equals("200")) {//请求成功
                        // On success the list is fetched again instead of removing the row
                        // locally. Both branches show the server's message.
                        initData();
                        ToastUtil.show(response.getMessage());
                    }else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    Log.e(TAG, "error", throwable);
                });
    }
    /**
     * 设置默认收货地址
     */
    private void setIsUse(String id){
        //请求参数为json格式
        JSONObject requestData = new JSONObject();
        try {
            // Only the id is sent. The reload after success shows which row now carries the check
            // icon.
            requestData.put("id",id);
        } catch (Exception e) {
            e.getMessage();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), requestData.toString());

        Api.getInstanceGson().addisUse(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.getCode().equals("200")) {//请求成功
                        initData();
                        ToastUtil.show(response.getMessage());
                    }else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> {
                    Log.e(TAG, "error", throwable);
                });
    }


    public class AddAdderssAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row root's own layout params are not applied. The
            // explicit params make each row full width and as tall as its content.
            View inflate = LayoutInflater.from(AddAddressActivity.this).inflate(R.layout.item_address_view, null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tv_address_name.setText(list.get(position).name);
            viewHolder.tv_address_phone.setText(list.get(position).phone);
            // The parts are joined with no separator, e.g. province "A", city "B", area "C",
            // address "12" shows "ABC12".
            viewHolder.tv_address_add.setText(list.get(position).province + list.get(position).city + list.get(position).area + list.get(position).address);

            // Only isUse "1" shows the check icon; any other value shows the empty one.
            if(list.get(position).isUse.equals("1")){
                viewHolder.image_address_mr.setBackgroundResource(R.mipmap.login_check);
            }else {
                viewHolder.image_address_mr.setBackgroundResource(R.mipmap.login_nocheck);
            }

            // The icon flips at once as feedback, then setIsUse posts the id, and a successful
            // reply reloads every row from the server. position is the one captured at bind time,
            // while the list is read when the tap happens.
            RxView.clicks(viewHolder.rel_add_mr).subscribe((o) -> {
                if (list.get(position).isUse.equals("1")) {
                    viewHolder.image_address_mr.setBackgroundResource(R.mipmap.login_nocheck);
                } else {
                    viewHolder.image_address_mr.setBackgroundResource(R.mipmap.login_check);
                }
                String id  = list.get(position).id;
                setIsUse(id);
            }, (throwable) -> {

            });

            RxView.clicks(viewHolder.rel_address_edit).subscribe((o) -> {
                // "2" opens the editor in edit mode. Every field goes in as an extra, so the form
                // starts filled and the id can be sent back with the update.
                final Intent modifyAddress = new Intent(AddAddressActivity.this, ModifyAddressActivity.class);
                modifyAddress.putExtra("which","2");
                modifyAddress.putExtra("id",list.get(position).id);
                modifyAddress.putExtra("name",list.get(position).name);
                modifyAddress.putExtra("phone",list.get(position).phone);
                modifyAddress.putExtra("province",list.get(position).province);
                modifyAddress.putExtra("city",list.get(position).city);
                modifyAddress.putExtra("area",list.get(position).area);
                modifyAddress.putExtra("address",list.get(position).address);
                modifyAddress.putExtra("isUse",list.get(position).isUse);
                startActivity(modifyAddress);
            }, (throwable) -> {

            });

            RxView.clicks(viewHolder.rel_address_del).subscribe((o) -> {
                String id  = list.get(position).id;
                delAddress(id);
            }, (throwable) -> {
            });

            RxView.clicks(viewHolder.lin_ietm_add).subscribe((o) -> {
                // In any mode other than "1", a row tap does nothing.
                if(whichOne.equals("1")){
                    // The intent only carries addId as result data for the caller; setResult does
                    // not start OrderDetailActivity.
                    Intent messageAddress = new Intent(AddAddressActivity.this,OrderDetailActivity.class);
                    messageAddress.putExtra("addId", list.get(position).id);
                    setResult(RESULT_OK,messageAddress);
                    finish();
                }

            }, (throwable) -> {

            });
        }

        @Override
        public int getItemCount() {
            // The count follows whichever list the field holds at the moment.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * 地址详情的列表
             */
            @BindView(R.id.tv_address_name)//收货人
            TextView tv_address_name;

            @BindView(R.id.tv_address_phone)//收货人电话
            TextView tv_address_phone;

            @BindView(R.id.tv_address_add)//收货人地址
            TextView tv_address_add;

            @BindView(R.id.image_address_mr)//默认地址
            ImageView image_address_mr;

            @BindView(R.id.rel_address_edit)//编辑地址
            RelativeLayout rel_address_edit;

            @BindView(R.id.rel_address_del)//删除地址
            RelativeLayout rel_address_del;

            @BindView(R.id.rel_add_mr)//是否选用该地址
            RelativeLayout rel_add_mr;

            @BindView(R.id.lin_ietm_add)
            LinearLayout lin_ietm_add;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the fields below through the generated binding class for this holder,
                // which fails if any of them is missing from the row.
                ButterKnife.bind(this, itemView);

            }
        }
    }
}
