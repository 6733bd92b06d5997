/*
 * Second level of the tree Gson builds in CityParseHelper; with getters only, its id, name and
 * districts come straight from the parsed JSON.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * 城市，cityList 是它的区县
 */
public class CityBean {

    private String id;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    /**
     * 滚轮上显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
