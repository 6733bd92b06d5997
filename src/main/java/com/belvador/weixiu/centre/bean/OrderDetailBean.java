/*
 * Holds one order's details for display: status and type codes, the customer's address, name and
 * avatar, the fee, discount and battery coupon entries, and the total and actual amounts. It also
 * holds the payment type, order time and the list of accessories. It is filled field by field
 * through setters after the no-argument constructor.
 */
package com.belvador.weixiu.centre.bean;

import com.belvador.weixiu.price.bean.ProductDetails;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {

    private String orderId;

    private int orderStatus;

    private String orderStatusText;

    private int orderType;//1实时 2预约

    private String address;

    private String name;

    private String avatar;

    private String secretphone;

    /**
     * The service fee, discount and battery coupon entries are each a pair of separate Strings set
     * independently, so one half can be present while the other is null.
     */
    private String serviceFeeKey;

    private String serviceFeeValue;

    /**
     * Amounts are held as text. Nothing here parses or checks them, so any arithmetic must convert
     * first.
     */
    private String totalAmount;

    private String actualAmount;//实付款

    private String discountKey;

    private String discountValue;

    private String batteryCouponKey;

    private String batteryCouponValue;

    /**
     * Unlike orderType, the payment type is a String, so it must be compared with text such as
     * "1", not the int 1.
     */
    private String paymentType;//1支付宝 2微信

    private String orderTime;

    private List<ProductDetails> accessoriesInfo;//配件

    /**
     * Sets nothing. Until a setter runs, the Strings and the list are null and orderStatus and
     * orderType are 0.
     */
    public OrderDetailBean() {
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The numeric status and its text are set by separate calls, so nothing here keeps them in
     * step.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSecretphone(String secretphone) {
        this.secretphone = secretphone;
    }

    public String getServiceFeeKey() {
        return serviceFeeKey;
    }

    public void setServiceFeeKey(String serviceFeeKey) {
        this.serviceFeeKey = serviceFeeKey;
    }

    public String getServiceFeeValue() {
        return serviceFeeValue;
    }

    public void setServiceFeeValue(String serviceFeeValue) {
        this.serviceFeeValue = serviceFeeValue;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getDiscountKey() {
        return discountKey;
    }

    public void setDiscountKey(String discountKey) {
        this.discountKey = discountKey;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getBatteryCouponKey() {
        return batteryCouponKey;
    }

    public void setBatteryCouponKey(String batteryCouponKey) {
        this.batteryCouponKey = batteryCouponKey;
    }

    public String getBatteryCouponValue() {
        return batteryCouponValue;
    }

    public void setBatteryCouponValue(String batteryCouponValue) {
        this.batteryCouponValue = batteryCouponValue;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public List<ProductDetails> getAccessoriesInfo() {
        return accessoriesInfo;
    }

    /**
     * Stores the caller's list itself, and getAccessoriesInfo returns that same list, so edits
     * through either reference show in both. A null list stays null.
     */
    public void setAccessoriesInfo(List<ProductDetails> accessoriesInfo) {
        this.accessoriesInfo = accessoriesInfo;
    }
}
