/*
 * Callback that delivers a string result tagged with an int type.
 */
package com.belvador.weixiu.common.interfaces;

public interface GetResultCallBack {
    void getResult(String r, int type);
}
