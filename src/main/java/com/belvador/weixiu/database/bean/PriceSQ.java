/*
 * An immutable price table row: a goods id, its icon address, name, unit price and chosen
 * quantity. All of these are set in the constructor and read back through getters, with no
 * validation.
 */
package com.belvador.weixiu.database.bean;

/**
 * Describe : 价格表的一行, 一个商品及其选择数量
 */
public class PriceSQ {

    private String id;
    private String iconUrl;
    private String name;
    private double price;
    private int number;

    public PriceSQ(String id, String iconUrl, String name, double price, int number) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.name = name;
        this.price = price;
        this.number = number;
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

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }
}
