/*
 * Collects a real name and an ID card number, requires the privacy-agreement checkbox to be
 * ticked, then posts both values as JSON to the certification endpoint. The checkbox tap handler
 * flips notAgreed and swaps the checkbox image, and realName reads that flag before sending
 * anything. When the server returns code "200", the screen opens the main screen, posts a
 * LogoutEvent with check set to 4 through EventBus, and closes itself. The status view shows
 * loading while the request runs and is finished whether the request succeeds, returns another
 * code or fails.
 */
package com.galmevan.ui.mine.realname;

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
import com.galmevan.common.pullrefresh.TStatusView;
import com.galmevan.common.utils.StringUtil;
import com.galmevan.common.utils.ToastUtil;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.mine.safety.event.LogoutEvent;
import com.galmevan.ui.webView.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RealNameActivity extends BasePresenterActivity {
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.image_realname_check)
    ImageView image_realname_check;
    @BindView(R.id.et_realname_name)
    EditText etRealnameName;
    @BindView(R.id.et_realname_idcard)
    EditText etRealnameIdcard;
    @BindView(R.id.btn_realname_rz)
    Button btnRealnameRz;
    @BindView(R.id.tv_register_ys)
    TextView tv_register_ys;
    @BindView(R.id.bg_statusview)
    TStatusView bg_statusview;

    /**
     * True means the agreement box is not ticked, and realName refuses to send while it holds.
     */
    private boolean notAgreed = true;//隐私协议
    Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.activity_realname;
    }

    @Override
    public void initView() {
        // The views must be bound before any of the lines below touch them.
        unbinder = ButterKnife.bind(this);
        top_title.setText("实名认证");
        top_back.setOnClickListener(o -> finish());
        // throttleFirst keeps the first tap and drops any further taps within the next 500 ms, so
        // a quick double tap sends one request.
        addDisposable(RxView.clicks(btnRealnameRz).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> realName()));
        // Each tap toggles the flag and sets the matching image, so what the user sees stays in
        // step with notAgreed.
        addDisposable(RxView.clicks(image_realname_check).subscribe(o -> {
            if (notAgreed) {
                notAgreed = false;
                image_realname_check.setImageResource(R.mipmap.login_check);
            } else {
                notAgreed = true;
                image_realname_check.setImageResource(R.mipmap.login_nocheck);
            }
        }));

        tv_register_ys.setOnClickListener(v -> WebActivity.open(getCurrentActivity(), "http://m.shop.example/h5/agreement.html", "隐私协议"));
    }

    //实名
    private void realName() {
        // Both inputs are trimmed before the emptiness checks and before they are sent.
        String name = etRealnameName.getText().toString().trim();
        String idcard = etRealnameIdcard.getText().toString().trim();
        // The checks run in this order: name, ID number, then agreement. The first one that fails
        // shows its own toast, and nothing is sent.
        if (!StringUtil.isEmpty(name)) {
            if (!StringUtil.isEmpty(idcard)) {
                // notAgreed starts true, so the request is sent
                // only after the check image has been tapped an odd number of times.
                if (notAgreed) {
                    ToastUtil.show("请同意隐私协议！");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("realname", name);
                        jsonObject.put("idcard", idcard);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    bg_statusview.showLoading();
                    Api.getInstanceGson().certificat(body)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                ToastUtil.show(response.msg);
                                // Only the exact string "200" counts as success. Any other code
                                // leaves the screen open, with the server message already shown by
                                // the toast above.
                                if (response.code.equals("200")) {
                                    MainActivity.openSingleTop(getCurrentActivity());
                                    LogoutEvent logoutEvent = new LogoutEvent();
                                    logoutEvent.setCheck(4);
                                    EventBus.getDefault().post(logoutEvent);
                                    finish();
                                }
                                bg_statusview.finish();
                            }, throwable -> {
                                // Errors from the request only stop the loading view and are
                                // logged. No toast is shown.
                                bg_statusview.finish();
                                Log.e(TAG, "error", throwable);
                            });
                }
            } else ToastUtil.show("请输入身份证号码！");
        } else ToastUtil.show("请输入姓名！");
    }
}
