/*
 * Fields are set once in the constructor and have getters only. The cart adapter builds one after
 * each plus or minus tap, so num is already the updated count, for example 4 after a plus tap on
 * 3.
 */
package com.belvador.weixiu.mall.bean;

/**
 * 购物车商品数量变化: 购物车id, 新数量, 规格id, 商品id
 */
public class CountBean {

    private String cartId;
    private int num;
    private String specesId;
    private String goods_id;

    public CountBean(String cartId, int num, String specesId, String goods_id) {
        this.cartId = cartId;
        this.num = num;
        this.specesId = specesId;
        this.goods_id = goods_id;
    }

    public String getCartId() {
        return cartId;
    }

    public int getNum() {
        return num;
    }

    public String getSpecesId() {
        return specesId;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
