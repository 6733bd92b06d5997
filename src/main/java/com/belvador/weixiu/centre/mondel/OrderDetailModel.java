/*
 * Fetches one order's details through the waitPay service call. Like requestPersonalData, it fixes
 * isDialog to false and isCancel to true.
 */
package com.belvador.weixiu.centre.mondel;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情Model
 */
public class OrderDetailModel<T> extends BaseModel {

    /**
     * 根据订单id获取订单详情
     */
    public void requestOrderDetailByOrderId(Context context, String orderId, ObservableTransformer<T, T> transformer,
                                            ObserverResponseListener observerListener) {
        // The request map holds only the orderId entry, and the caller passes no flags.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        subscribe(context, Api.getApiService().waitPay(Utils.mapToJson(map)), observerListener, transformer, false, true);
    }
}
