/*
 * Reads one item's HTML description from data; both data and the description stay null when
 * absent.
 */
package com.belvador.weixiu.mall.bean;

/**
 * 商品图文描述(html)
 */
public class GoodsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
