/*
 * Payment calls for an order. pay and payConfirmTip take Object-valued maps serialized by
 * Utils.mapToJson2, so their values need not be Strings, while waitPay and toPayForStore use
 * String maps with Utils.mapToJson. Every Observable goes to BaseModel.subscribe with the caller's
 * flags, transformer and listener.
 */
package com.belvador.weixiu.receipt.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method builds one ApiService call and hands it to BaseModel.subscribe.
 */
public class PayModel<T> extends BaseModel {

    /**
     * 支付 (返回收款二维码地址)
     */
    public void pay(Context context, Map<String, Object> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        Observable observable = Api.getApiService().pay(Utils.mapToJson2(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 确认收款
     */
    public void payConfirmTip(Context context, Map<String, Object> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The method name differs from the ApiService method it calls, which is payConfirm.
        Observable observable = Api.getApiService().payConfirm(Utils.mapToJson2(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 待支付订单详情
     */
    public void waitPay(Context context, String orderId, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // Builds the body from the id alone, so orderId "A1" becomes the single-entry map
        // orderId=A1 before serialization. A null id is put into the map as is.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Observable observable = Api.getApiService().waitPay(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 门店包修订单支付
     */
    public void toPayForStore(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        Observable observable = Api.getApiService().toPayForStore(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }
}
