/*
 * Each public method turns its input into a JSON body with Utils.mapToJson, picks the matching
 * ApiService call and passes it to the inherited subscribe. The listener, transformer and the
 * isDialog and isCancel flags are forwarded unchanged. Results come back only through
 * observerListener, so a caller that needs the outcome must supply it. GetBackPwdModel extends
 * this class, so any change to a signature here also affects that screen's requests.
 */
package com.belvador.weixiu.common.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the phone login screen; each map is sent as one JSON body.
 */
public class PhoneLoginModel<T> extends BaseModel {

    /**
     * 绑定微信
     */
    public void bindWeChat(Context context, String code, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // WeChat binding sends a body with the single key "code", built here from the string,
        // while the other requests take the caller's map as it is.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // subscribe receives observerListener before transformer, which is the reverse of this
        // method's parameter order. The same ordering is used in every request of this file.
        subscribe(context, Api.getApiService().bindWechat(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 获取验证码
     */
    public void getCode(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                        ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().getCode(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 手机号验证码登录
     */
    public void phoneLogin(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().phoneLogin(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 手机号密码登录
     */
    public void phoneLoginByPwd(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                                ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // phoneLoginbyPwd is the ApiService method name exactly as declared. The map is expected
        // to already hold the phone data and "password", as PhoneLoginPwdActivity.login adds it.
        subscribe(context, Api.getApiService().phoneLoginbyPwd(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 版本更新
     */
    public void appUpdate(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                          ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().appUpdate(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
