/*
 * Starts a WeChat login request. weChatLogin puts the given code and this device's id into a map,
 * serializes it to JSON with Utils.mapToJson, and passes the request to the inherited subscribe
 * with the caller's listener, transformer and flags.
 */
package com.belvador.weixiu.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.DeviceUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

public class WechatLoginModel<T> extends BaseModel {
    private final String TAG = "WechatLoginModel==";

    public WechatLoginModel() {
    }

    public void weChatLogin(Context context, String code, boolean isDialog, boolean isCancel,
                            ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Each call builds a fresh map, so nothing carries over between logins. The two keys put
        // below are the only fields sent.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // deviceId is fetched from DeviceUtils on every call rather than supplied by the caller.
        map.put("deviceId", DeviceUtils.getDeviceId());
        subscribe(context, Api.getApiService().wechatLogin(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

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
        LogUtil.i(TAG, "token==" + (TextUtils.isEmpty(SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "")) ? "" : "***"));
    }
}
