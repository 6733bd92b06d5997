package com.belvador.weixiu.bizz.paymanage;

/**
 * 支付结果回调。支付未完成时不回调, 由 EventBean.EVENT_PAY_ERROR 通知页面
 */
public interface PayCallBack {

    void onPaySuccess();
}
