/*
 * Reads only msg from an error body, and null is returned if the body has none.
 */
package com.belvador.weixiu.mall.bean;

/**
 * 接口错误返回, 只取提示内容
 */
public class ErrorBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
