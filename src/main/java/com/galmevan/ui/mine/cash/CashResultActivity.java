/*
 * Shows the outcome of one withdrawal request. The record id arrives as the "relationId" extra and
 * is sent as "id" to the cashResult call, and the reply fills the screen on the main thread.
 * payType picks the icon and title, while status picks the review label and the look of the
 * arrival row. Times are formatted through DateUtil. A non-200 code shows the server message, and
 * a transport error is only logged, which leaves the layout as inflated.
 */
package com.galmevan.ui.mine.cash;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.galmevan.R;
import com.galmevan.common.base.BasePresenterActivity;
import com.galmevan.common.base.IEventBus;
import com.galmevan.common.http.Api;
import com.galmevan.common.utils.DateUtil;
import com.galmevan.common.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CashResultActivity extends BasePresenterActivity {
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.tv_cr_name)
    TextView tvCrName;
    @BindView(R.id.image_cr_icon)
    ImageView imageCrIcon;
    @BindView(R.id.tv_cr_toaalmoney)
    TextView tvCrToaalmoney;
    @BindView(R.id.tv_cr_type)
    TextView tvCrType;
    @BindView(R.id.tv_cr_money)
    TextView tvCrMoney;
    @BindView(R.id.tv_cr_onetime)
    TextView tvCrOnetime;
    @BindView(R.id.image_cr_ydz)
    ImageView imageCrYdz;
    @BindView(R.id.tv_cr_ydz)
    TextView tvCrYdz;
    @BindView(R.id.tv_cr_ydz_time)
    TextView tvCrYdzTime;
    @BindView(R.id.tv_cr_yy)
    TextView tvCrYy;

    Unbinder unbinder;
    /**
     * Read from the intent in initView and used only to build the request in initData.
     */
    private String relationId;

    @Override
    public int getContentView() {
        return R.layout.activity_cashresult;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        top_title.setText("提现结果");
        relationId = getIntent().getStringExtra("relationId");
        top_back.setOnClickListener(v -> finish());
        // Called after binding so the response callback finds the view fields already set.
        initData();
    }

    private void initData() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", relationId);
        }catch (Exception e){
            e.getMessage();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
        addDisposable(Api.getInstanceGson().cashResult(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code.equals("200")) {
                        // Example: payType "1" gives the WeChat icon and title. A value other than
                        // "0", "1" or "2" leaves both as the layout defines them.
                        if(response.data.payType.equals("0")){
                            imageCrIcon.setBackgroundResource(R.mipmap.icon_cash_result_yhk);
                            tvCrName.setText("银行卡提现");
                        }else if(response.data.payType.equals("1")){
                            imageCrIcon.setBackgroundResource(R.mipmap.icon_cash_result_wx);
                            tvCrName.setText("微信提现");
                        }else if(response.data.payType.equals("2")){
                            imageCrIcon.setBackgroundResource(R.mipmap.icon_cash_result_zfb);
                            tvCrName.setText("支付宝提现");
                        }
                        // The amount string is shown exactly as received, with no number
                        // formatting.
                        tvCrToaalmoney.setText(response.data.amount);
                        // Status "1" is pending review, "2" approved and "3" rejected, going by
                        // the labels; any other value keeps the layout's text.
                        if(response.data.status.equals("1")){
                            tvCrType.setText("待审核");
                        }else if(response.data.status.equals("2")){
                            tvCrType.setText("审核通过");
                        }else if(response.data.status.equals("3")){
                            tvCrType.setText("审核不通过");
                        }
                        tvCrMoney.setText(response.data.amount+"元提现申请已提交");
                        // applyTime passes through DateUtil.getDateToString, the same helper that
                        // formats auditTime below.
                        tvCrOnetime.setText(DateUtil.getDateToString(response.data.applyTime));
                        // A second branch on status sets up the arrival row. Pending greys it and
                        // hides both the time and the reason views. Approved and rejected fill in
                        // the audit time, and only rejected shows the reason. Neither of those two
                        // sets the time view's visibility, so it keeps the layout's setting.
                        if(response.data.status.equals("1")){
                            tvCrYdz.setText("等待到账");
                            tvCrYdz.setTextColor(Color.parseColor("#999999"));
                            imageCrYdz.setBackgroundResource(R.mipmap.icon_cash_c2);
                            tvCrYdzTime.setVisibility(View.GONE);
                            tvCrYy.setVisibility(View.GONE);
                        }else if(response.data.status.equals("2")){
                            tvCrYdz.setText("已到账");
                            tvCrYdz.setTextColor(Color.parseColor("#00aaee"));
                            imageCrYdz.setBackgroundResource(R.mipmap.icon_cash_c1);
                            tvCrYdzTime.setText(DateUtil.getDateToString(response.data.auditTime));
                            tvCrYy.setVisibility(View.GONE);
                        }else if(response.data.status.equals("3")){
                            tvCrYdz.setText("审核不通过");
                            // Rejected uses the same blue and icon as approved; only the label and
                            // the reason differ.
                            tvCrYdz.setTextColor(Color.parseColor("#00aaee"));
                            imageCrYdz.setBackgroundResource(R.mipmap.icon_cash_c1);
                            tvCrYdzTime.setText(DateUtil.getDateToString(response.data.auditTime));
                            tvCrYy.setVisibility(View.VISIBLE);
                            tvCrYy.setText(response.data.reason);
                        }
                    } else {
                        // The server's msg is shown, and the fields stay as inflated.
                        ToastUtil.show(response.msg);
                    }
                }, throwable -> Log.e(TAG, "error", throwable)));
    }

    /**
     * Runs the base class's creation first, then binds the annotated views to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
