/*
 * Models the shopping cart: data holds records, and each record joins three parts, the cart row
 * with its id and quantity, the goods with id, name, intro and icon, and the chosen spec with id,
 * name and price. Three separate ids appear in every record, so the right one has to be picked for
 * each use.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 购物车列表: 每条记录含购物车信息、商品信息与规格信息
 */
public class ShopCartNewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Cart rows; a record missing one of its three parts leaves that getter returning null.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private MallShoppingCartDtoBean mallShoppingCartDto;
            private MallGoodsInfoDtoBean mallGoodsInfoDto;
            private MallGoodsParamsDtoBean mallGoodsParamsDto;

            public MallShoppingCartDtoBean getMallShoppingCartDto() {
                return mallShoppingCartDto;
            }

            public MallGoodsInfoDtoBean getMallGoodsInfoDto() {
                return mallGoodsInfoDto;
            }

            public MallGoodsParamsDtoBean getMallGoodsParamsDto() {
                return mallGoodsParamsDto;
            }

            public static class MallShoppingCartDtoBean {
                /**
                 * Id of the cart row itself, distinct from the goods id and spec id in the sibling
                 * objects.
                 */
                private String id;
                /**
                 * Quantity in the cart; a line total is num times the spec's sellPrice, e.g. 3 ×
                 * 12.5 gives 37.5.
                 */
                private int num;

                public String getId() {
                    return id;
                }

                public int getNum() {
                    return num;
                }
            }

            /**
             * Goods-level data shared by every spec of the same product.
             */
            public static class MallGoodsInfoDtoBean {
                private String id;
                private String goodsName;
                private String goodsIntro;
                private String goodsIcon;

                public String getId() {
                    return id;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsIntro() {
                    return goodsIntro;
                }

                public String getGoodsIcon() {
                    return goodsIcon;
                }
            }

            public static class MallGoodsParamsDtoBean {
                /**
                 * Spec id, identifying which variant of the goods this cart row holds.
                 */
                private String id;
                private String paramName;
                /**
                 * Numeric here, unlike the String prices in the order beans, so it can be
                 * multiplied directly.
                 */
                private double sellPrice;

                public String getId() {
                    return id;
                }

                public String getParamName() {
                    return paramName;
                }

                public double getSellPrice() {
                    return sellPrice;
                }
            }
        }
    }
}
