/*
 * Mirrors the typed product query response for Gson, three lists deep. Readers walk data, then
 * each productTypeArray, then each productArray to reach a product's id, icon, name and price.
 */
package com.belvador.weixiu.price.bean;

import java.util.List;

/**
 * Describe : 按类型查询的商品详情返回实体 (Gson)
 * data 每项是一个大类, 其下 productTypeArray 是小类, 小类下 productArray 是商品
 */
public class OuterProductDetails {

    /**
     * Gson leaves any list that is absent from the JSON as null, so callers of each list getter
     * must handle null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductTypeArrayBean> productTypeArray;

        public List<ProductTypeArrayBean> getProductTypeArray() {
            return productTypeArray;
        }

        public static class ProductTypeArrayBean {
            private String productTypeName;
            private List<ProductArrayBean> productArray;

            public String getProductTypeName() {
                return productTypeName;
            }

            public List<ProductArrayBean> getProductArray() {
                return productArray;
            }

            public static class ProductArrayBean {
                private String productId;
                private String iconUrl;
                private String productName;
                /**
                 * A double, unlike ProductDetails.sellPrice, which is a String. A price missing
                 * from the JSON reads as 0.0.
                 */
                private double sellPrice;

                public String getProductId() {
                    return productId;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getProductName() {
                    return productName;
                }

                public double getSellPrice() {
                    return sellPrice;
                }
            }
        }
    }
}
