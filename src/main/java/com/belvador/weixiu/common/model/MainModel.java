/*
 * Holds the requests that MainPresenter makes. getUserMsg and appUpdate each get a request from
 * Api.getApiService() and pass it, with the caller's listener, transformer and flags, to the
 * inherited subscribe. getUserMsg sends no arguments and logs only whether a token is stored.
 * appUpdate first turns its string map into JSON.
 */
package com.belvador.weixiu.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public class MainModel<T> extends BaseModel {
    private final String TAG = "MainModel==";

    /**
     * 获取用户信息
     *
     * @param context
     * @param isDialog
     * @param isCancel
     * @param transformer
     * @param observerListener
     */
    public void getUserMsg(Context context, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Logs *** when the user_msg preferences hold a non-empty token and an empty string
        // otherwise, so the token value itself never reaches the log.
        LogUtil.i(TAG, "token==" + (TextUtils.isEmpty(SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "")) ? "" : "***"));
        subscribe(context, Api.getApiService().getUserMsg(), observerListener, transformer, isDialog, isCancel);
    }

    public void uploadLocation(Context context, Map<String, Object> map, boolean isDialog, boolean isCancel,
                               ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        LogUtil.i(TAG, "avatarUrl==" + map.get("avatarUrl"));
        LogUtil.i(TAG, "avatarUrl==" + map.toString());
    }

    public void appUpdate(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                          ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // The string map becomes the JSON argument to appUpdate through Utils.mapToJson. The
        // isDialog and isCancel flags go to subscribe unchanged, and replies reach
        // observerListener.
        subscribe(context, Api.getApiService().appUpdate(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
