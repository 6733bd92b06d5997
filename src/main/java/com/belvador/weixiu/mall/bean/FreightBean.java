/*
 * Reads freight rules as a list keyed by shop_id strings. Comparing an amount against point is
 * left to callers, and the primitive doubles read 0 if never set.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 店铺运费规则: 订单金额低于 point 时收取 money
 */
public class FreightBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String shop_id;
        private double point;
        private double money;

        public String getShop_id() {
            return shop_id;
        }

        public double getPoint() {
            return point;
        }

        public double getMoney() {
            return money;
        }
    }
}
