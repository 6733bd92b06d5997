/*
 * Wraps three service calls on Api.getApiService() for the receipt screens. Each method turns its
 * map into a string with Utils.mapToJson and gets an Observable from the matching service method.
 * It then passes that Observable to the subscribe method inherited from BaseModel, together with
 * the listener, the scheduler transformer and the openLoading and cancel flags. Replies reach the
 * caller only through that listener.
 */
package com.belvador.weixiu.receipt.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

public class ReceiptModel<T> extends BaseModel {

    private final String TAG = "ReceiptModel == ";

    /**
     * 首页数据
     *
     * @param schedulers
     * @param obListener
     */
    public void homeList(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {
        // Only homeList logs its request body under TAG, so the map is converted once for this log
        // and again for the request.
        LogUtil.i(TAG, "homeList==" + Utils.mapToJson(map));

        Observable observable = Api.getApiService().homeList(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }
    /**
     * 是否显示商城
     *
     * @param schedulers
     * @param obListener
     */
    public void isShowMall(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        Observable observable = Api.getApiService().isShowMall(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 抢单
     *
     * @param schedulers
     * @param obListener
     */
    public void grabSheet(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The map's entries go to the service unchanged, and the listener alone decides what the
        // reply means.
        Observable observable = Api.getApiService().grabSheet(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }
}
