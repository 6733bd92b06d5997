/*
 * Wraps five service calls on Api.getApiService() for the product and order screens. Each method
 * builds the request body as a JSON string, gets an Observable from the matching service method,
 * and hands it to the subscribe method inherited from BaseModel, along with the caller's listener,
 * scheduler transformer and the openLoading and cancel flags. The type parameter T only types that
 * transformer. The methods keep no state between calls apart from the constant log tag.
 */
package com.belvador.weixiu.receipt.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

import org.json.JSONObject;

public class ProductModel<T> extends BaseModel {

    private final String TAG = "ProductModel==";

    /**
     * 是否添加车辆信息
     */
    public void isAddVehicleMsg(Context context,Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The request is the map turned into one string by Utils.mapToJson, and that string is the
        // only argument of the service call.
        Observable observable = Api.getApiService().isAddVehicleMsg(Utils.mapToJson(map));

        subscribe(context,observable, obListener, schedulers, openLoading, cancel);
    }

    /**
     * 获取所有商品类型
     *
     * @param schedulers
     * @param obListener
     */
    public void productType(Context context,Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        LogUtil.i(TAG, "获取所有商品类型==" + Utils.mapToJson(map));

        Observable observable = Api.getApiService().productType(Utils.mapToJson(map));

        subscribe(context,observable, obListener, schedulers, openLoading, cancel);
    }
    /**
     * 获取商品类型
     */
    public void allproductType(Context context,Map<String, Object> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // Unlike the other methods, this one takes Object values and converts them with
        // Utils.mapToJson2, so callers may put non-string values in the map. The conversion runs
        // twice, once for this log line and once for the request.
        LogsUtil.normal("PriceModel" + Utils.mapToJson2(map));

        Observable observable = Api.getApiService().allTypeProductType(Utils.mapToJson2(map));

        subscribe(context,observable, obListener, schedulers, openLoading, cancel);
    }


    /**
     * 查询商品详情
     */
    public void productDetails(Context context,Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        Observable observable = Api.getApiService().productDetails(Utils.mapToJson(map));

        subscribe(context,observable, obListener, schedulers, openLoading, cancel);
    }


    public void generateOrder(Context context,JSONObject jsonObject, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        // The body is the caller's JSONObject as is, taken through toString, rather than a
        // converted map.
        Observable observable = Api.getApiService().generateOrder(jsonObject.toString());

        subscribe(context,observable, obListener, schedulers, openLoading, cancel);
    }

}
