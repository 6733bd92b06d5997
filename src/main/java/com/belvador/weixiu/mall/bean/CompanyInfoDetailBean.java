/*
 * Reads data as a list of strings, which is null if it is never set.
 */
package com.belvador.weixiu.mall.bean;

import java.util.List;

/**
 * 公司动态详情: data 中为网页内容
 */
public class CompanyInfoDetailBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
