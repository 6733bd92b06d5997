/*
 * Maps a full goods detail response. It holds the core fields, a comma-separated image list in
 * showImg, the detail text, a minimum purchase count, a contact, and the list of spec variants.
 * Each variant has its own id, name, boxed price and stock, and only getters are defined.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商品详情: 基本信息、图片(逗号分隔)、图文描述与规格列表
 */
public class GoodsListDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String merchantId;
        private String goodsName;
        private String soldNum;
        private String goodsDefaultPrice;
        private String goodsIntro;
        /**
         * Split on "," to get separate image URLs; for example, "a.jpg,b.jpg" gives two entries.
         */
        private String showImg;
        private String goodsDetails;
        /**
         * This is a primitive int, so it reads 0 if never set.
         */
        private int leastSellNum;
        private String contact;
        private List<MallGoodsParamsBean> mallGoodsParams;

        public String getId() {
            return id;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public String getGoodsDefaultPrice() {
            return goodsDefaultPrice;
        }

        public String getGoodsIntro() {
            return goodsIntro;
        }

        public String getShowImg() {
            return showImg;
        }

        public String getGoodsDetails() {
            return goodsDetails;
        }

        public int getLeastSellNum() {
            return leastSellNum;
        }

        public String getContact() {
            return contact;
        }

        public List<MallGoodsParamsBean> getMallGoodsParams() {
            return mallGoodsParams;
        }

        /**
         * 规格: 名称、售价与库存
         */
        public static class MallGoodsParamsBean {
            private String id;
            private String paramName;
            /**
             * This is a boxed Double, so a missing price is null, and unboxing it into a double
             * would throw NullPointerException.
             */
            private Double sellPrice;
            /**
             * This is a primitive int, so a missing stock reads 0.
             */
            private int stock;

            public String getId() {
                return id;
            }

            public String getParamName() {
                return paramName;
            }

            public Double getSellPrice() {
                return sellPrice;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
