/*
 * Sends a location upload request. The caller's string map is logged, serialized to JSON with
 * Utils.mapToJson, and passed with the listener and transformer to the inherited subscribe call.
 */
package com.belvador.weixiu.common.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public class LocationModel<T> extends BaseModel {
    private final String TAG = "LocationModel==";

    /**
     * 上传位置信息
     *
     * @param context
     * @param map
     * @param isDialog
     * @param isCancel
     * @param transformer
     * @param observerListener
     */
    public void uploadLocation(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                               ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // avatarUrl is read only for this log line, so a map without that key logs null and still
        // goes on to the request.
        LogUtil.i(TAG, "avatarUrl==" + map.get("avatarUrl"));
        LogUtil.i(TAG, "LocationModel==" + Utils.mapToJson(map));
        // The map is serialized again here, apart from the log line above. isDialog and isCancel
        // reach subscribe unchanged.
        subscribe(context, Api.getApiService().uploadLocation(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
