/*
 * Gives a Service a presenter that is created and attached in onCreate and detached in onDestroy.
 * It also gives a bindToLifecycle transformer that ends bound Rx streams when the service is
 * destroyed.
 */
package com.belvador.weixiu.base;

import android.app.Service;

import com.belvador.weixiu.network.base.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP模式的service基类，onCreate中绑定presenter，onDestroy中解绑并结束绑定生命周期的请求
 */
public abstract class BaseService<V, P extends BasePresenter<V>> extends Service {

    //service销毁事件
    private final BehaviorSubject<Boolean> destroySubject = BehaviorSubject.create();
    /**
     * Stays null when createPresenter returns null, and every use checks for that.
     */
    private P presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
    }

    public abstract P createPresenter();

    public abstract V createView();

    /**
     * 请求在service销毁时结束
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The subject is a BehaviorSubject that keeps its last value, so a stream bound after
        // destroy is stopped at once.
        return RxLifecycle.bind(destroySubject);
    }

    @Override
    public void onDestroy() {
        // The destroy event is sent before detachView, so bound requests stop before the view goes
        // away.
        destroySubject.onNext(true);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
