/*
 * The outer classes only nest DataEntity and DatasEntity. DatasEntity exposes an address's id,
 * receiver name, mobile number and address text through read-only getters.
 */
package com.belvador.weixiu.mall.bean;

/**
 * 下单页使用的默认收货地址(由 SharePreferenceUtils 保存和读取)
 */
public class AddressBean {

    public static class DataEntity {

        public static class DatasEntity {
            private String id;
            private String name;
            private String mobile;
            private String address;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
