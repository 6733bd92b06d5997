/*
 * Models a paged shop list response: a code string plus a data block with paging counts and a list
 * of shop entries. Shop entries hold plain values behind getters and setters that do no checks or
 * conversion. An entry is built with one of two constructors that set different subsets of fields.
 * Any field a constructor does not set keeps its Java default until a setter runs.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

public class ShopBean {

    /**
     * Kept as a string and never parsed in this class.
     */
    private String code;
    private DataEntity data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The paging fields are stored as given. Nothing here checks them against each other or
     * against the size of datas.
     */
    public static class DataEntity {

        private int pageSize;
        private int pageNumber;
        private int totalRecord;
        private int totalPage;
        /**
         * Null until setDatas is called. getDatas returns the stored reference itself, so changes
         * to that list are seen by every holder of it.
         */
        private List<DatasEntity> datas;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        /**
         * No no-argument constructor is declared, so every instance comes from one of the two
         * constructors below.
         */
        public static class DatasEntity {

            private String shop_id;
            private String shopname;
            private String img;
            private String discount_label;
            /**
             * money and mark are doubles and default to 0.0 when a constructor does not set them,
             * while the price fields below are strings.
             */
            private double money;
            private String runningStatus;
            private double mark;
            private String ps_time;
            private int monthly_sales;
            /**
             * buy_price, freight_type and freight_price are kept as strings and never parsed here,
             * so any number format checks fall to the code that reads them.
             */
            private String buy_price;
            private String freight_type;
            private String freight_price;
            /**
             * Stored as a string exactly as given; no unit or format is enforced.
             */
            private String distance;
            private String address;   //商家地址

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getFreight_type() {
                return freight_type;
            }

            public void setFreight_type(String freight_type) {
                this.freight_type = freight_type;
            }

            public String getFreight_price() {
                return freight_price;
            }

            public void setFreight_price(String freight_price) {
                this.freight_price = freight_price;
            }


            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setRunningStatus(String runningStatus) {
                this.runningStatus = runningStatus;
            }

            public void setDiscount_label(String discount_label) {
                this.discount_label = discount_label;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }

            public void setPs_time(String ps_time) {
                this.ps_time = ps_time;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public void setMonthly_sales(int monthly_sales) {
                this.monthly_sales = monthly_sales;
            }

            /**
             * Getters return stored values unchanged. A string field that was never set returns
             * null, and monthly_sales returns 0.
             */
            public String getDistance() {
                return distance;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getAddress() {
                return address;
            }

            public String getRunningStatus() {
                return runningStatus;
            }

            public String getDiscount_label() {
                return discount_label;
            }

            public double getMoney() {
                return money;
            }

            public String getImg() {
                return img;
            }

            public double getMark() {
                return mark;
            }

            public String getPs_time() {
                return ps_time;
            }

            public String getShopname() {
                return shopname;
            }

            public int getMonthly_sales() {
                return monthly_sales;
            }

            /**
             * Sets id, name, image, address and distance. The price and freight strings stay null,
             * and the numeric fields stay zero.
             */
            public DatasEntity(String shop_id, String shopname, String img, String address, String distance) {
                this.shop_id = shop_id;
                this.shopname = shopname;
                this.img = img;
                this.address = address;
                this.distance = distance;
            }

            /**
             * Sets id, name, image, address and the three price strings, while distance and the
             * numeric fields keep their defaults. Both constructors begin with the same four
             * strings, but the fifth is distance in the other constructor and buy_price here, so
             * argument order matters.
             */
            public DatasEntity(String shop_id, String shopname, String img, String address, String buy_price, String freight_type, String freight_price) {
                this.shop_id = shop_id;
                this.shopname = shopname;
                this.img = img;
                this.address = address;
                this.buy_price = buy_price;
                this.freight_type = freight_type;
                this.freight_price = freight_price;
            }
        }

    }
}
