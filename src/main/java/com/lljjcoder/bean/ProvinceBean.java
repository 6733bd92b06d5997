/*
 * Top level of the parsed tree: Gson makes one per element of the JSON array, with cityList
 * holding its cities.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * 省份
 */
public class ProvinceBean {

    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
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
