/*
 * Holds a payment summary as ten plain strings. These cover the service name and price, the two
 * totals, a discount name and amount, a full-reduction name and amount, and the maintenance
 * centre's handling fee name and price. Because the values stay strings, any arithmetic or
 * formatting happens in the code that reads them. The bean only stores the values and returns them
 * through its constructor, getters and setters.
 */
package com.belvador.weixiu.receipt.bean;

/**
 * Describe : 支付信息返回实体
 */
public class PayMsgBean {

    private String serverName;
    /**
     * The field name is kept as spelled, and its accessors use the same spelling: getDiscountmount
     * and setDiscountmount.
     */
    private String discountmount;
    private String totalSellPrice;
    private String serverPrice;
    private String discountName;
    private String fullReductionMount;
    /**
     * Kept apart from totalSellPrice; the bean never derives one from the other.
     */
    private String totalFee;
    private String fullReductionName;
    private String serverHandName;//维保中心手续费名称
    private String serverHandPrice;//维保中心手续费

    /**
     * All ten parameters are Strings taken by position, so swapped arguments still compile. The
     * order is name, discount amount, total sell price, service price, discount name,
     * full-reduction amount, total fee, full-reduction name, then handling fee name and price.
     */
    public PayMsgBean(String serverName, String discountmount, String totalSellPrice, String serverPrice,
                      String discountName, String fullReductionMount, String totalFee,
                      String fullReductionName, String serverHandName, String serverHandPrice){

        this.serverName = serverName;
        this.discountmount = discountmount;
        this.totalSellPrice = totalSellPrice;
        this.serverPrice = serverPrice;
        this.discountName = discountName;
        this.fullReductionMount = fullReductionMount;
        this.totalFee = totalFee;
        this.fullReductionName = fullReductionName;
        this.serverHandName = serverHandName;
        this.serverHandPrice = serverHandPrice;
    }

    public String getServerHandName() {
        return serverHandName;
    }

    public void setServerHandName(String serverHandName) {
        this.serverHandName = serverHandName;
    }

    public String getServerHandPrice() {
        return serverHandPrice;
    }

    public void setServerHandPrice(String serverHandPrice) {
        this.serverHandPrice = serverHandPrice;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDiscountmount() {
        return discountmount;
    }

    public void setDiscountmount(String discountmount) {
        this.discountmount = discountmount;
    }

    public String getTotalSellPrice() {
        return totalSellPrice;
    }

    public void setTotalSellPrice(String totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
    }

    public String getServerPrice() {
        return serverPrice;
    }

    public void setServerPrice(String serverPrice) {
        this.serverPrice = serverPrice;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getFullReductionMount() {
        return fullReductionMount;
    }

    public void setFullReductionMount(String fullReductionMount) {
        this.fullReductionMount = fullReductionMount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getFullReductionName() {
        return fullReductionName;
    }

    public void setFullReductionName(String fullReductionName) {
        this.fullReductionName = fullReductionName;
    }
}
