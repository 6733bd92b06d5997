/*
 * Holds a stock response: a list of entries, each giving the remaining quantity as an int, read
 * through getters only.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商品剩余库存
 */
public class GoodsResetNumberBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int rest_num;

        public int getRest_num() {
            return rest_num;
        }
    }
}
