/*
 * Wraps the income-screen service calls: incomeList, collectMoney, updateUserMsg and bindWechat.
 * Maps with Object values go through Utils.mapToJson2 and String maps through Utils.mapToJson.
 * Every call then goes to BaseModel.subscribe with the caller's listener, transformer and flags.
 * updateUserMsg and bindWeChat send the same service calls as the methods of the same names in
 * PersonalDataModel.
 */
package com.belvador.weixiu.centre.mondel;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收益Model
 */
public class MyIncomeModel<T> extends BaseModel {

    private final String TAG = "MyIncomeModel==";

    /**
     * 收益列表
     */
    public void incomeList(Context context, Map<String, Object> map, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Logs its own conversion of the map, before the request on the next line converts it
        // again.
        LogUtil.i(TAG, "incomeList==" + Utils.mapToJson2(map));
        subscribe(context, Api.getApiService().incomeList(Utils.mapToJson2(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 提现
     */
    public void collectMoney(Context context, Map<String, Object> map, boolean isDialog, boolean isCancel,
                             ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().collectMoney(Utils.mapToJson2(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 修改用户信息(绑定支付宝)
     */
    public void updateUserMsg(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                              ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Same service call and map conversion as PersonalDataModel.updateUserMsg.
        subscribe(context, Api.getApiService().updateUserMsg(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }

    /**
     * 绑定微信
     */
    public void bindWeChat(Context context, String code, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // The code is the only request entry and goes under the key "code". A null code is put
        // into the map unchanged and left to the converter.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        subscribe(context, Api.getApiService().bindWechat(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
