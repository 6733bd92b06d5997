/*
 * Models one page of the user's saved goods: data carries a text total and a list of records, and
 * each record wraps a goods summary with id, icon, name, intro and default price. A price is
 * reached through getData, getRecords, getMallGoodsInfo and getGoodsDefaultPrice, so each level
 * needs a null check.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 我收藏的商品分页列表
 */
public class MyCollectListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 总条数, 以文本返回
         */
        private String total;
        /**
         * Only the current page; compare its size with the parsed total to tell whether pages
         * remain.
         */
        private List<RecordsBean> records;

        public String getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            /**
             * The goods details sit one level down inside each record rather than on it directly.
             */
            private MallGoodsInfoBean mallGoodsInfo;

            public MallGoodsInfoBean getMallGoodsInfo() {
                return mallGoodsInfo;
            }

            public static class MallGoodsInfoBean {
                private String id;
                private String goodsIcon;
                private String goodsName;
                private String goodsIntro;
                /**
                 * Price kept as a String, so arithmetic or numeric formatting needs an explicit
                 * parse first.
                 */
                private String goodsDefaultPrice;

                public String getId() {
                    return id;
                }

                public String getGoodsIcon() {
                    return goodsIcon;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsIntro() {
                    return goodsIntro;
                }

                public String getGoodsDefaultPrice() {
                    return goodsDefaultPrice;
                }
            }
        }
    }
}
