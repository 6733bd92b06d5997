/*
 * Wraps the home page's top category menu as a list of entries, each with an id, display name and
 * icon string, all read through getters.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 首页顶部分类菜单
 */
public class IndexHomeRegionCategoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, like the name and icon.
         */
        private String regionId;
        private String regionName;
        private String regionIcon;

        public String getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionIcon() {
            return regionIcon;
        }
    }
}
