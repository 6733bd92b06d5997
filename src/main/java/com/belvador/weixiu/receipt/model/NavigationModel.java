/*
 * Holds one call, arrivalMaintenance, which uses the same ApiService method as
 * OrderDetailsModel.arrivalMaintenance. The loading, cancel, scheduler and listener arguments are
 * passed unchanged to BaseModel.subscribe.
 */
package com.belvador.weixiu.receipt.model;

import android.content.Context;

import com.belvador.weixiu.network.api.Api;
import com.belvador.weixiu.network.base.BaseModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Sends the map as a JSON body and passes the call to BaseModel.subscribe.
 */
public class NavigationModel<T> extends BaseModel {

    /**
     * 到达并维修
     */
    public void arrivalMaintenance(Context context, Map<String, String> map, boolean openLoading, boolean cancel, ObservableTransformer<T, T> schedulers, ObserverResponseListener obListener) {

        Observable observable = Api.getApiService().arrivalMaintenance(Utils.mapToJson(map));

        subscribe(context, observable, obListener, schedulers, openLoading, cancel);
    }
}
