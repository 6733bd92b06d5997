/*
 * Gson shape of the vehicle warranty response: one data object with purchase time, brand, number,
 * model and pictures. It also holds a list of parts, each with its own end time.
 */
package com.belvador.weixiu.receipt.bean;

import java.util.List;

/**
 * Describe : 车辆三包信息返回实体 (Gson)
 */
public class VehicleMsgBean {

    /**
     * Null when the response has no data object, so callers of getData() must check it before
     * reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String carPurchaseTime;
        private String carBrand;
        private String carNumber;
        private String carModel;
        /**
         * 图片地址, 以逗号分隔
         */
        private String picture;
        private List<PartsInfoBean> partsInfo;

        public String getCarPurchaseTime() {
            return carPurchaseTime;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getPicture() {
            return picture;
        }

        public List<PartsInfoBean> getPartsInfo() {
            return partsInfo;
        }

        /**
         * One entry per warranted part. Dates stay Strings, in whatever format the server sends.
         */
        public static class PartsInfoBean {
            private String partsName;
            private String endTime;

            public String getPartsName() {
                return partsName;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
