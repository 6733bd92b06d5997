/*
 * Maps a paged address-list response in which data wraps the total count and the records. Each
 * record carries the receiver, phone, area, detailed address and a default flag, and every member
 * is a read-only getter.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 收货地址分页列表
 */
public class AddressListBean {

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
         * The list stays null if it is never set, so check it before iterating.
         */
        private List<RecordsBean> records;

        /**
         * Parse the total with Integer.parseInt before doing arithmetic; non-numeric text would
         * throw NumberFormatException.
         */
        public String getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String receiveName;
            private String mobile;
            /**
             * 省市区
             */
            private String locateArea;
            /**
             * 详细地址
             */
            private String specificAddress;
            /**
             * 1:默认地址 0:非默认
             */
            private int isDefault;

            public String getId() {
                return id;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLocateArea() {
                return locateArea;
            }

            public String getSpecificAddress() {
                return specificAddress;
            }

            public int getIsDefault() {
                return isDefault;
            }
        }
    }
}
