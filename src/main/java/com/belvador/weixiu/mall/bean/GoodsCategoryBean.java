/*
 * Maps a paged goods response used by several lists. data holds the total as text plus the
 * records, each with an id, icon URL, name, intro, default price and sold count. Price and sold
 * count are strings too, so callers must parse them before doing arithmetic.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商品分页列表(分类商品、猜你喜欢、搜索结果)
 */
public class GoodsCategoryBean {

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
         * The list stays null when absent, so check it before calling addAll or iterating.
         */
        private List<RecordsBean> records;

        public String getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String goodsIcon;
            private String goodsName;
            private String goodsIntro;
            private String goodsDefaultPrice;
            private String soldNum;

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

            public String getSoldNum() {
                return soldNum;
            }
        }
    }
}
