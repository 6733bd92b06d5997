/*
 * Pairs an id with a title set once in the constructor; no setters exist, so neither changes
 * afterwards through this class.
 */
package com.belvador.weixiu.mall.bean;

import java.io.Serializable;

/**
 * 标签: id 与标题, 可随 Intent 传递
 */
public class LableBean implements Serializable {

    private String id;
    private String title;

    public LableBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
