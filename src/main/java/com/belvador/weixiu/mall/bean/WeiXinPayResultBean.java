/*
 * Holds the response used to start a WeChat payment: a result code plus data carrying app id,
 * partner id, prepay id, package, nonce, timestamp and signature.
 */
package com.belvador.weixiu.mall.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数: data 中为调起微信支付所需的字段
 */
public class WeiXinPayResultBean {

    /**
     * Result code read beside data; data may be absent when the call did not yield payment fields.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved word in Java, so Gson maps the JSON key "package" onto
         * packageValue through this annotation.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * Kept as a String and handed on as text.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
