// Stand-in for the Alipay SDK's PayTask; no payment service is contacted. pay() answers unpaid
// (6001) unless a test has called setPaidForTest(true), then paid (9000) echoing out_trade_no.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook only: makes every later pay() answer paid (true) or unpaid (false).
     */
    public static void setPaidForTest(boolean paidResult) {
        paid = paidResult;
    }

    /**
     * Unlike Alipay's PayTask, this shows no payment screen, ignores activity and showPayLoading,
     * and answers at once.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        String order = orderInfo == null ? "" : orderInfo;
        try {
            order = URLDecoder.decode(order, "UTF-8");
        } catch (Exception ignored) {
            // not URL-encoded: read it as it is
        }
        Matcher m = Pattern.compile("out_trade_no\"?\\s*[:=]\\s*\"?([^\"&,}]+)").matcher(order);
        String outTradeNo = m.find() ? m.group(1) : "";
        return "resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                + outTradeNo + "\"}}}";
    }
}
