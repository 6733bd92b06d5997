package com.belvador.weixiu.bizz.paymanage;

import android.app.Activity;

import com.belvador.weixiu.mall.bean.WeiXinPayResultBean;

/**
 * 一种支付方式
 */
public interface PayImpl {

    /**
     * @param payInfo 支付宝的订单串
     * @param wxData  微信支付参数(支付宝支付时为null)
     */
    void onPay(Activity activity, String payInfo, WeiXinPayResultBean.DataBean wxData, PayCallBack callBack);
}
