/*
 * Models one page of mall orders: data holds a text total and records, each record an order with
 * id, paid amount, status code, refund status and its goods lines. Each goods line repeats icon,
 * name, spec, count, unit price and carries its own status, so an order's status and its items'
 * statuses are read separately.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商城订单分页列表(全部、待付款、待发货、待收货)
 */
public class OrderAllSingleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 总条数, 以文本返回
         */
        private String total;
        private List<RecordsBean> records;

        public String getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String orderId;
            /**
             * 实付金额, 以double传给支付页
             */
            private double payAmount;
            /**
             * 订单状态 "1"~"7": 待付款、待发货、待收货、待评价、已完成、已取消、已关闭
             */
            private String status;
            /**
             * Separate string from status, so an order carries both an order status and this
             * refund value.
             */
            private String refund_status;
            /**
             * Goods lines of this order; one order may list several specs.
             */
            private List<MallGoodsParamsBean> mallGoodsParams;

            public String getOrderId() {
                return orderId;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public String getStatus() {
                return status;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public List<MallGoodsParamsBean> getMallGoodsParams() {
                return mallGoodsParams;
            }

            /**
             * 订单中的一件商品(规格)
             */
            public static class MallGoodsParamsBean {
                /**
                 * Quantity as an int while sellPrice is text, so a line total needs sellPrice
                 * parsed first, e.g. num 2 with "9.50" gives 19.0.
                 */
                private int num;
                private String goodsIcon;
                private String goodsName;
                private String paramName;
                /**
                 * Unit price as a String, unlike the order's double payAmount.
                 */
                private String sellPrice;
                /**
                 * Per-item status, read independently of the enclosing record's status.
                 */
                private String status;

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

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
