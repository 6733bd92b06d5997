/*
 * Declares the customer-list screen and its presenter. myCustomer sends string params, and the
 * view receives the resulting MyCustomerBean list through myCustomerResult, with bindLifecycle
 * available to wrap the request.
 */
package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.centre.bean.MyCustomerBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

public interface MyCustomerContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void myCustomerResult(List<MyCustomerBean> myCustomerBean);
    }


    /**
     * BasePresenter is typed on this contract's own View.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void myCustomer(Map<String, String> params, boolean showDialog, boolean showError);
    }
}
