/*
 * Holds the attached view weakly so the presenter does not keep it alive; attachView, detachView
 * and getView share the one reference.
 */
package com.belvador.weixiu.network.base;

import java.lang.ref.WeakReference;

/**
 * 功能:presenter基类，弱引用持有view，detach后getView()返回null
 */
public abstract class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    /**
     * 绑定view
     *
     * @param view
     */
    public void attachView(V view) {
        // Replaces any earlier reference, so attaching again switches views.
        mViewRef = new WeakReference<>(view);
    }

    /**
     * 解绑view
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        // Returns null when never attached, after detach, or once the view has been collected.
        return mViewRef == null ? null : mViewRef.get();
    }
}
