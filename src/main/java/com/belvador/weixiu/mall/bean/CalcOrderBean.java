/*
 * Reads the ids of the orders created by a submission as a list of Integer inside data; data and
 * the list are both null if they are never set.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 下单结果: 生成的订单ID
 */
public class CalcOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Integer> orderIds;

        public List<Integer> getOrderIds() {
            return orderIds;
        }
    }
}
