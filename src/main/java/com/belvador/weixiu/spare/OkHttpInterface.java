/*
 * Callback contract that receives a URL string and an integer result.
 */
package com.belvador.weixiu.spare;

public interface OkHttpInterface {
    void requestData(String url, int result);
}
