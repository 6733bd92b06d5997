/*
 * Wraps the home page's banner images as a list, each entry giving an image address and a title,
 * read through getters only.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 首页广告栏图片列表
 */
public class IndexGoodsGroupingBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imgUrl;
        private String imgTitle;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgTitle() {
            return imgTitle;
        }
    }
}
