/*
 * Declares an order-detail screen and its presenter. The presenter fetches one order by its id
 * string and passes the OrderDetailBean to onResponseOrderDetailData.
 */
package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.centre.bean.OrderDetailBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

/**
 * 用户订单详情
 */
public interface OrderDetailContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void onResponseOrderDetailData(OrderDetailBean detailBean);
    }


    abstract class Presenter extends BasePresenter<View> {
        /**
         * Unlike the other presenters in this package, it takes no dialog or error flags, only the
         * order id.
         */
        public abstract void getOrderDetailDataByOrderId(String orderId);
    }
}
