/*
 * Immutable pair of a product type's id and display name, both set only through the constructor.
 */
package com.belvador.weixiu.price.bean;

/**
 * Describe : 商品类型
 */
public class ProductTypeBean {

    private String id;
    private String name;

    public ProductTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
