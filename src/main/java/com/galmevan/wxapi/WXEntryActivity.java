/*
 * Receives WeChat's callback intents, both at creation and when the running screen gets a new one,
 * and lets the SDK route them to onReq or onResp. In onResp, a successful SendAuth answer has its
 * code sent as a JSON body {"code": ...} to wxAuth. The reply is handled on the main thread, where
 * a "200" code posts the same code on the default EventBus and any other code toasts the server's
 * message.
 */
package com.galmevan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galmevan.common.http.Api;
import com.galmevan.common.utils.ToastUtil;

import com.galmevan.ui.mine.cash.CashChooseActivity;
import com.galmevan.wxapi.event.AuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Where WeChat returns: a granted SendAuth code is handed to the server, then posted as AuthEvent
 * for CashChooseActivity; every answer closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handle uses the app id kept in CashChooseActivity; false turns off signature
        // checking.
        api = WXAPIFactory.createWXAPI(this, CashChooseActivity.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback rather than the one that first created
        // this screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("code", code);
            } catch (Exception e) {
                e.getMessage();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData.toString());
            Api.getInstanceGson().wxAuth(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode().equals("200")) {
                            EventBus.getDefault().post(new AuthEvent(code));
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }, throwable -> Log.e("WXEntryActivity", "error", throwable));
        }
        // Runs right after the request starts, so the reply, toast and event arrive after this
        // screen has begun closing; refused and non-auth answers only close it.
        finish();
    }
}
