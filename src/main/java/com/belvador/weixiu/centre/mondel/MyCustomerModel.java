/*
 * Wraps the myCustomer service call. The caller's String map is converted by Utils.mapToJson, and
 * the call goes with the listener, transformer and flags to BaseModel.subscribe, which delivers
 * the result through observerListener.
 */
package com.belvador.weixiu.centre.mondel;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * 我的客户Model
 */
public class MyCustomerModel<T> extends BaseModel {

    /**
     * 我的客户列表
     */
    public void myCustomer(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().myCustomer(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
