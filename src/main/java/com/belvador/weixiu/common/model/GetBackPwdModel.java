package com.belvador.weixiu.common.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Requests of the password recovery screen; each map is sent as one JSON body.
 * The code, login and update requests are those of PhoneLoginModel.
 */
public class GetBackPwdModel<T> extends PhoneLoginModel<T> {

    /**
     * 找回密码
     */
    public void getBackPwd(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        subscribe(context, Api.getApiService().getBackPwd(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
