/*
 * Each call builds an Observable from the shared ApiService and passes it to BaseModel.subscribe,
 * along with the caller's loading flag, cancel flag, scheduler transformer and listener. The model
 * keeps no state between calls.
 */
package com.belvador.weixiu.receipt.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Each method builds one ApiService call and hands it to BaseModel.subscribe.
 */
public class AddVehicleMsgModel<T> extends BaseModel {

    /**
     * 添加车辆信息
     */
    public void addVehicleMsg(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The map is turned into a single JSON string by Utils.mapToJson, and that string is the
        // call's only argument.
        Observable observable = Api.getApiService().addVehicleMsg(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 获取上传图片地址, 请求体为空的 JSON 对象
     */
    public void getUploadImageUrl(Context context, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        Observable observable = Api.getApiService().getUploadImageUrl("{}");

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }
}
