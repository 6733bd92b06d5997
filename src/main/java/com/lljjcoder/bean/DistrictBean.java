/*
 * Leaf of the tree Gson builds in CityParseHelper; its id and name come straight from the parsed
 * JSON.
 */
package com.lljjcoder.bean;

/**
 * 区县
 */
public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 滚轮上显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
