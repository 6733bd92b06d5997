/*
 * Keeps one shop's order summary while checkout is being filled in. The constructor sets all seven
 * fields, and setters let the voucher, order id, freight, voucher amount, remark and total be
 * replaced later. The amounts are boxed Doubles, so they can be null, and unboxing a null would
 * throw NullPointerException.
 */
package com.belvador.weixiu.mall.bean;

/**
 * 下单前按店铺汇总的金额(运费、优惠券、备注、合计)
 */
public class CartCalcBean {

    private int voucherId;
    private String shopId;
    private String orderId;
    private Double freight;
    private Double voucherMoney;
    private String remark;
    private Double total;

    public CartCalcBean(int voucherId, String shopId, String orderId, Double freight, Double voucherMoney, String remark, Double total) {
        this.voucherId = voucherId;
        this.shopId = shopId;
        this.orderId = orderId;
        this.freight = freight;
        this.voucherMoney = voucherMoney;
        this.remark = remark;
        this.total = total;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public Double getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(Double voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     * Produces a brace-wrapped key=value list in which null fields appear as "null", for example
     * {voucherId=0, shopId=5, orderId=null, ...}.
     */
    @Override
    public String toString() {
        return "{voucherId=" + voucherId + ", shopId=" + shopId + ", orderId=" + orderId + ", freight=" + freight
                + ", voucherMoney=" + voucherMoney + ", remark=" + remark + ", total=" + total + "}";
    }
}
