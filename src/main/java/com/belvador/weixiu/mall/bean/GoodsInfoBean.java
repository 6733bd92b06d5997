/*
 * Carries a goods id, a paramId and a quantity, all kept as strings.
 */
package com.belvador.weixiu.mall.bean;

public class GoodsInfoBean {
    String goodsId;
    String paramId;
    String num;

    public GoodsInfoBean(){}
    public GoodsInfoBean(String goodsId,String paramId,String num){
        this.goodsId = goodsId;
        this.paramId = paramId;
        this.num = num;
    }
}
