/*
 * Runs a request observable off the main thread and delivers results on it, applying the caller's
 * lifecycle transformer before handing events to a ProgressObserver built from the listener and
 * dialog flags.
 */
package com.belvador.weixiu.network.base;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.network.progress.ProgressObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能:model基类，统一订阅网络请求
 */
public class BaseModel {

    /**
     * 子线程请求，主线程回调，结果交给ProgressObserver统一处理
     *
     * @param context
     * @param observable  请求
     * @param listener    回调
     * @param transformer 生命周期绑定
     * @param isDialog    是否显示进度框
     * @param cancelable  进度框是否可取消
     */
    @SuppressWarnings("unchecked")
    public void subscribe(Context context, final Observable observable, ObserverResponseListener listener,
                          ObservableTransformer transformer, boolean isDialog, boolean cancelable) {
        // Order matters: subscribeOn puts the request on the io pool, observeOn moves callbacks to
        // the main thread, and compose comes after so the transformer sees main-thread events.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new ProgressObserver(context, listener, isDialog, cancelable));
    }
}
