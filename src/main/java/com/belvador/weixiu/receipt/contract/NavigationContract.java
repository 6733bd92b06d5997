package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Describe:Activity--NavigationActivity到达契约接口
 */
public interface NavigationContract {

    /**
     * The arrival result carries the order's belong type and the store-worker flag.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //到达上门返回
        void arrivalMaintenanceResult(String orderBelongType, String isStoreWorker);
    }


    /**
     * The flags choose whether success and error messages are toasted.
     */
    abstract class Presenter extends BasePresenter<View> {
        //到达上门
        public abstract void arrivalMaintenance(Map<String, String> params, boolean isToastSuccessMsg, boolean isToastErrorMsg);
    }
}
