/*
 * Declares the view and presenter pair for the order details screen. It has one request to mark
 * arrival at the customer and one to mark departure, and each is answered by its own View
 * callback.
 */
package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Describe:Activity--OrderDetailsActivity详情契约接口
 */
public interface OrderDetailsContract {

    /**
     * The arrival callback hands back the order's belong type and store-worker flag as strings,
     * while the departure callback carries no data.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //到达上门返回
        void arrivalMaintenanceResult(String orderBelongType, String isStoreWorker);

        //立即出发返回
        void immediatelyGoResult();
    }


    /**
     * Both requests take string parameter maps plus two flags that, by their names, choose whether
     * success and error toasts are shown.
     */
    abstract class Presenter extends BasePresenter<View> {
        //到达上门
        public abstract void arrivalMaintenance(Map<String, String> params, boolean isToastSuccessMsg, boolean isToastErrorMsg);

        //立即出发
        public abstract void immediatelyGo(Map<String, String> params, boolean isToastSuccessMsg, boolean isToastErrorMsg);
    }
}
