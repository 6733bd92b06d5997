/*
 * Reads a response code and the order string needed for payment. data stays null if the response
 * omits it, so check it before calling getOrderInfo.
 */
package com.belvador.weixiu.mall.bean;

/**
 * 支付宝支付参数: orderInfo 为交给支付宝的订单串
 */
public class AlipayResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
