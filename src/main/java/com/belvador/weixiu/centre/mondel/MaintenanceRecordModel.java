/*
 * Wraps three repair-record service calls: maintenanceRecord, immediatelyGo and
 * arrivalMaintenance. Each converts the caller's map into the request argument and hands the call,
 * listener, transformer and flags to BaseModel.subscribe. Only the list call logs its parameters.
 */
package com.belvador.weixiu.centre.mondel;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * 维修记录Model
 */
public class MaintenanceRecordModel<T> extends BaseModel {

    private final String TAG = "MaintenanceRecordModel==";

    /**
     * 维修记录列表
     */
    public void maintenanceRecord(Context context, Map<String, Object> map, boolean isDialog, boolean isCancel,
                                  ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // The logged text comes from its own conversion of the map, and the request on the next
        // line converts the same map again.
        LogUtil.i(TAG, "maintenanceRecord==" + Utils.mapToJson2(map));
        subscribe(context, Api.getApiService().maintenanceRecord(Utils.mapToJson2(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 立即前往
     */
    public void immediatelyGo(Context context, Map<String, Object> map, boolean isDialog, boolean isCancel,
                              ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().immediatelyGo(Utils.mapToJson2(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 到达并维修
     */
    public void arrivalMaintenance(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                                   ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // This method takes a String-valued map and uses Utils.mapToJson, while the two calls
        // above take Object values and use mapToJson2. A caller must build the matching map type.
        subscribe(context, Api.getApiService().arrivalMaintenance(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
