/*
 * Declares the payment screen's view and presenter. The presenter loads an order's products by id,
 * submits payment, sends a payment reminder and settles through toPayForStore. View exposes
 * callbacks for the product list, the pay message, payment, the reminder and store payment.
 * Payment and reminder results come back as a code string.
 */
package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.receipt.bean.PayMsgBean;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

/**
 * describe : 支付契约接口
 */
public interface PayContract {

    /**
     * getPayMsgResult receives a PayMsgBean carrying the price breakdown fields as strings.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //获取产品列表返回
        void getProductListResult(List<ProductDetails> list);

        //获取支付信息返回
        void getPayMsgResult(PayMsgBean bean);

        //支付返回
        void payResult(String code);

        //支付提醒返回
        void payTipResult(String code);

        /**
         * Result of toPayForStore, given as the server message.
         */
        void toPayForStoreResult(String msg);
    }


    /**
     * pay and payTip take Object-valued maps plus an int type, whereas toPayForStore takes a
     * string-only map. Callers must therefore build the two kinds of map separately.
     */
    abstract class Presenter extends BasePresenter<View> {

        //获取订单产品列表
        public abstract void waitPay(String orderId, boolean showSuccessMsg, boolean showErrorMsg);

        //订单支付
        public abstract void pay(Map<String, Object> params, int type, boolean showSuccessMsg, boolean showErrorMsg);

        //发送支付提示
        public abstract void payTip(Map<String, Object> params, int type, boolean showSuccessMsg, boolean showErrorMsg);
        /**
         * This parameter list drops the int type used by pay and payTip, and its flags follow the
         * toast naming of the other contracts.
         */
        public abstract void toPayForStore(Map<String, String> stringStringMap, boolean isToastSuccessMsg, boolean isToastErrorMsg);
    }
}
