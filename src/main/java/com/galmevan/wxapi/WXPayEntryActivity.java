package com.galmevan.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat returns a payment: its answer (a PayResp) is posted for PayActivity; every answer
 * closes this screen.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Every answer is posted as is, whatever its type or error code.
        EventBus.getDefault().post(resp);
        finish();
    }
}
