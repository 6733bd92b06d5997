/*
 * Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask). Payment is a billing
 * service that cannot be reached here: it always answers unpaid, resultStatus "6001"
 * (user cancelled). Only the members this app's caller (bizz.paymanage.AliPayImpl) uses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 支付订单串, 返回 resultStatus、result、memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
