/*
 * Value object for one order on the home list, filled entirely through the constructor. It holds
 * ids, the order type, the time, a longitude and latitude pair, and address details.
 */
package com.belvador.weixiu.receipt.bean;

/**
 * Describe : 首页订单实体
 */
public class ReceiptBean {

    private String id;
    private String userId;
    /**
     * "1" 实时, "2" 预约.
     */
    private String type;
    private String orderTime;
    /**
     * Longitude comes before latitude in both the fields and the constructor arguments. Swapping
     * them at a call site still compiles, because both are doubles.
     */
    private double lng;
    private double lat;
    private String orderAddr;
    private String orderBelongType;
    private String isStoreWorker;

    public ReceiptBean(String id, String userId, String type, String orderTime, double lng, double lat,
                       String orderAddr, String orderBelongType, String isStoreWorker) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.orderTime = orderTime;
        this.lng = lng;
        this.lat = lat;
        this.orderAddr = orderAddr;
        this.orderBelongType = orderBelongType;
        this.isStoreWorker = isStoreWorker;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getOrderAddr() {
        return orderAddr;
    }

    public String getOrderBelongType() {
        return orderBelongType;
    }
}
