/*
 * Generic callback that hands back a typed object together with an int result.
 */
package com.belvador.weixiu.common.interfaces;

public interface GetBeanCallBack<T> {
    void getResult(T t, int result);
}
