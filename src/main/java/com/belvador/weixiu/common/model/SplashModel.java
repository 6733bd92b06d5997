/*
 * Provides the update check used on the splash screen. It makes the same appUpdate call as
 * PhoneLoginModel.appUpdate, but this class extends BaseModel directly, so it carries no login
 * requests.
 */
package com.belvador.weixiu.common.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Update check of the splash screen; the map is sent as one JSON body.
 */
public class SplashModel<T> extends BaseModel {

    /**
     * 版本更新
     */
    public void appUpdate(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                          ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Whatever keys the caller puts in the map are sent unchanged as JSON. The answer arrives
        // only through observerListener.
        subscribe(context, Api.getApiService().appUpdate(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
