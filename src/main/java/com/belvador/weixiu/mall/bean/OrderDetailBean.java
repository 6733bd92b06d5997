/*
 * Models one mall order's detail: recipient name, phone, full address, placement time, remark,
 * paid amount, payment method code and the list of ordered goods specs. Its goods lines carry
 * count, icon, name, spec and unit price but, unlike the order list bean's, no status of their
 * own.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商城订单详情
 */
public class OrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String receiveName;
        private String mobile;
        private String allAddress;
        /**
         * Time kept as the response's text; nothing here parses it.
         */
        private String placeTime;
        private String remark;
        /**
         * A double, while each item's sellPrice is a String, so comparing this against summed
         * items requires parsing prices first.
         */
        private double payAmount;
        /**
         * 0:未支付 1:支付宝 2:微信
         */
        private String payType;
        /**
         * Every ordered spec of this order, each with its own quantity.
         */
        private List<MallGoodsParamsBean> mallGoodsParams;

        public String getOrderId() {
            return orderId;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAllAddress() {
            return allAddress;
        }

        public String getPlaceTime() {
            return placeTime;
        }

        public String getRemark() {
            return remark;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getPayType() {
            return payType;
        }

        public List<MallGoodsParamsBean> getMallGoodsParams() {
            return mallGoodsParams;
        }

        /**
         * 订单中的一件商品(规格)
         */
        public static class MallGoodsParamsBean {
            /**
             * Quantity of this spec; times the parsed sellPrice gives the line amount, e.g. 3 and
             * "4.00" give 12.0.
             */
            private int num;
            private String goodsIcon;
            private String goodsName;
            private String paramName;
            /**
             * Kept as text, so numeric use needs parsing.
             */
            private String sellPrice;

            public int getNum() {
                return num;
            }

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getParamName() {
                return paramName;
            }

            public String getSellPrice() {
                return sellPrice;
            }
        }
    }
}
