/*
 * Holds one page of goods reviews: a total record count plus the current page's entries, each with
 * a nickname, text content and an images string.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 商品评价分页列表, images 为空格分隔的图片地址
 */
public class GoodsReviewBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Count reported alongside the page as an int; datas holds only the current page's
         * entries.
         */
        private int totalRecord;
        private List<DatasEntity> datas;

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public static class DatasEntity {
            private String nickname;
            private String content;
            /**
             * One string holding possibly several addresses, so it must be split before each image
             * can be loaded.
             */
            private String images;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
