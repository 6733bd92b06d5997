/*
 * Request layer for the price screens: each method turns the parameter map into a JSON string with
 * Utils.mapToJson2, calls the matching endpoint on the API service and hands the resulting
 * observable to BaseModel.subscribe. The response listener, the caller's lifecycle transformer and
 * the dialog flags go along with it. The class holds no request state, and results reach callers
 * only through the listener.
 */
package com.belvador.weixiu.price.mondel;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * T is the item type of the lifecycle transformer passed through to subscribe.
 */
public class PriceModel<T> extends BaseModel {

    private final String TAG = "MaintenanceRecordModel == ";

    public void productType(Context context, Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().productType(Utils.mapToJson2(map)), listener, observableTransformer, isShowDialog, isCancelBtn);
    }
    public void productDetails(Context context, Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        subscribe(context, Api.getApiService().productDetails(Utils.mapToJson2(map)), listener, observableTransformer, isShowDialog, isCancelBtn);
    }

    public void allTypeProductType(Context context, Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        LogsUtil.normal("allTypeProductType-》PriceModel"+Utils.mapToJson2(map));
        // Both all-type calls log the request JSON before sending it.
        subscribe(context, Api.getApiService().allTypeProductType(Utils.mapToJson2(map)), listener, observableTransformer, isShowDialog, isCancelBtn);
    }

    /**
     * Used by ProductDetailPresenter.allTypeProductDetails, which parses the reply into
     * OuterProductDetails.
     */
    public void allTypeProductDetailType(Context context, Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        LogsUtil.normal("allTypeProductDetailType-》PriceModel"+Utils.mapToJson2(map));
        subscribe(context, Api.getApiService().allTypeProductDetailType(Utils.mapToJson2(map)), listener, observableTransformer, isShowDialog, isCancelBtn);
    }

}
