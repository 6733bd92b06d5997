/*
 * Callback pair receiving a response value or a wrapped ResponeThrowable error.
 */
package com.belvador.weixiu.network.progress;

import com.belvador.weixiu.utils.ExceptionHandle;

public interface ObserverResponseListener<T> {
    void onNext(T t);

    void onError(ExceptionHandle.ResponeThrowable e);
}
