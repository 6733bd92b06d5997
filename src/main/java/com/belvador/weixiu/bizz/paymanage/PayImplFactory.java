/*
 * Maps a pay type code to a payment method: 5474 gives a new AliPayImpl, 5475 a new WxPayImpl, and
 * any other code gives null.
 */
package com.belvador.weixiu.bizz.paymanage;

/**
 * 按支付类型取得支付实现: 5474 支付宝, 5475 微信
 */
public class PayImplFactory {

    public static final int PAY_TYPE_ALIPAY = 5474;
    public static final int PAY_TYPE_WXPAY = 5475;

    private static PayImplFactory instance;

    private PayImplFactory() {
    }

    /**
     * Lazy singleton. synchronized stops two threads from each creating one.
     */
    public static synchronized PayImplFactory getInstance() {
        if (instance == null) {
            instance = new PayImplFactory();
        }
        return instance;
    }

    /**
     * Returns a new object on each call, so no payment state is shared between payments.
     */
    public PayImpl getPayImpl(int payType) {
        switch (payType) {
            case PAY_TYPE_ALIPAY:
                return new AliPayImpl();
            case PAY_TYPE_WXPAY:
                return new WxPayImpl();
            default:
                // Callers must check for null before calling onPay.
                return null;
        }
    }
}
