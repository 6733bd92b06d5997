/*
 * Value holder for a product's id, icon, name and price as text. The five-argument constructor
 * also sets a count, which otherwise stays 0.
 */
package com.belvador.weixiu.price.bean;

/**
 * Describe : 商品(配件)详情
 */
public class ProductDetails {

    private String id;
    private String iconUrl;
    private String name;
    /**
     * Kept as a String, so it is shown exactly as received, with no number formatting.
     */
    private String sellPrice;
    /**
     * 数量, 只有订单配件有
     */
    private int num;

    public ProductDetails(String id, String iconUrl, String name, String sellPrice) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.name = name;
        this.sellPrice = sellPrice;
    }

    public ProductDetails(String id, String iconUrl, String name, String sellPrice, int num) {
        this(id, iconUrl, name, sellPrice);
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getNum() {
        return num;
    }
}
