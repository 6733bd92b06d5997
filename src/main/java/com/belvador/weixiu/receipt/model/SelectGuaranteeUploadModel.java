/*
 * Wraps five service calls behind one method each; every method builds a request Observable from
 * the service and hands it to the inherited subscribe together with the listener, the scheduler
 * transformer and the openLoading and cancel flags. Three methods turn their string map into a
 * JSON body with Utils.mapToJson, getUploadImageUrl sends a literal empty JSON object, and
 * getAllPartsName passes no argument at all. The type parameter T only types the transformer, and
 * no state is kept between calls.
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
public class SelectGuaranteeUploadModel<T> extends BaseModel {

    /**
     * 获取车辆三包信息
     */
    public void getVehicleMsg(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // Gson serializes the map into a JSON object string, e.g. a map holding a=1 becomes
        // {"a":"1"}; the service method receives this string, not the map.
        Observable observable = Api.getApiService().getVehicleMsg(Utils.mapToJson(map));

        // The two booleans are forwarded in the order they arrive, openLoading then cancel; both
        // are boolean, so the compiler would not catch them being swapped.
        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 获取上传图片地址, 请求体为空的 JSON 对象
     */
    public void getUploadImageUrl(Context context, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // Sends the literal "{}", the same text mapToJson produces for an empty map, so callers
        // need not build a map for this request.
        Observable observable = Api.getApiService().getUploadImageUrl("{}");

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 获取所有配件名称
     */
    public void getAllPartsName(Context context, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // This service method takes no argument, so the caller supplies only the flags,
        // transformer and listener.
        Observable observable = Api.getApiService().getAllPartsName();

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 保存车辆故障及是否包修信息
     */
    public void saveOrderBreakInfo(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The map becomes the JSON body the same way as in getVehicleMsg.
        Observable observable = Api.getApiService().saveOrderBreakInfo(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 门店包修订单支付
     */
    public void toPayForStore(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The map becomes the JSON body the same way as in getVehicleMsg; how the result reaches
        // the listener is left to BaseModel.subscribe.
        Observable observable = Api.getApiService().toPayForStore(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }
}
