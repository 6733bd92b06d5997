/*
 * Offers one request: a product search whose keys are whatever the caller put in the map. The map
 * becomes a JSON body and goes, with the listener, transformer and dialog flags, to the inherited
 * subscribe. The result is delivered only through observerListener.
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
 * Sends the search map as a JSON body and passes the call to BaseModel.subscribe.
 */
public class SearchProductModel<T> extends BaseModel {

    /**
     * 按名称搜索商品
     */
    public void searchProduct(Context context, Map<String, String> map, boolean isDialog, boolean isCancel,
                              ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        // Argument order for subscribe is listener, then transformer, then the dialog flags, which
        // differs from the order of this method's own parameters.
        subscribe(context, Api.getApiService().searchProduct(Utils.mapToJson(map)), observerListener, transformer, isDialog, isCancel);
    }
}
