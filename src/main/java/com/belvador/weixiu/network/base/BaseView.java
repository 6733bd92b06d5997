package com.belvador.weixiu.network.base;

public interface BaseView {
    /**
     * code判断错误信息
     * @param code
     */
    void failResult(int code);
}
