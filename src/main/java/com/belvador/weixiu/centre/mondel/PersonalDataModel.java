/*
 * Wraps the profile-screen service calls: updateUserMsg, getUploadImageUrl and bindWechat. Each is
 * handed to BaseModel.subscribe with the caller's listener, transformer and flags.
 */
package com.belvador.weixiu.centre.mondel;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料Model
 */
public class PersonalDataModel<T> extends BaseModel {

    /**
     * 修改用户信息
     */
    public void updateUserMsg(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                              ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().updateUserMsg(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 获取图片上传参数
     */
    public void getUploadImageUrl(Context context, boolean isDialog, boolean isCancel,
                                  ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // No input is needed, so a fixed "{}" string is sent instead of a converted map.
        subscribe(context, Api.getApiService().getUploadImageUrl("{}"), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 绑定微信
     */
    public void bindWeChat(Context context, String code, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Same request as MyIncomeModel.bindWeChat: a one-entry map with the WeChat code under
        // "code", converted by Utils.mapToJson.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        subscribe(context, Api.getApiService().bindWechat(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
