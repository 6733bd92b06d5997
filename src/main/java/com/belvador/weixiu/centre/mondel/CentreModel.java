/*
 * Wraps the updateReceiptState, logout and personal service calls. Each method takes one call from
 * Api.getApiService() and hands it, together with the caller's listener, lifecycle transformer and
 * the isDialog and isCancel flags, to BaseModel.subscribe. Results reach the caller only through
 * observerListener.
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
 * 个人中心Model
 */
public class CentreModel<T> extends BaseModel {

    private final String TAG = "CentreModel==";

    /**
     * 修改接单状态
     */
    public void updateReceiptState(Context context, Map<String, Object> map, boolean isDialog, boolean isCancel,
                                   ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // The map has Object values, so it goes through Utils.mapToJson2 rather than mapToJson.
        subscribe(context, Api.getApiService().updateReceiptState(Utils.mapToJson2(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 退出登录
     */
    public void logout(Context context, boolean isDialog, boolean isCancel,
                       ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().logout(), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 获取个人信息
     */
    public void requestPersonalData(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Unlike the other two methods, this one fixes the flags: isDialog is false and isCancel
        // is true.
        subscribe(context, Api.getApiService().personal(), observerListener, transformer, false, true);
    }
}
