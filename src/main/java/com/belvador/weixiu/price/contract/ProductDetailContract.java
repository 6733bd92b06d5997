/*
 * Pairs a product-details view with its presenter. The presenter declares two requests, one
 * yielding a flat list of ProductDetails and one yielding grouped OuterProductDetails data, each
 * taking a parameter map and flags for a loading dialog and cancelability. The view receives
 * either result and supplies an RxJava transformer for lifecycle binding.
 */
package com.belvador.weixiu.price.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.price.bean.OuterProductDetails;
import com.belvador.weixiu.price.bean.ProductDetails;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

public interface ProductDetailContract {

    interface View extends BaseView {

        void productDetailsResult(List<ProductDetails> list);

        void allTypeProductDetailsResult(List<OuterProductDetails.DataBean> list);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<ProductDetailContract.View> {

        public abstract void productDetails(Map<String, Object> map, boolean showDialog,boolean cancelable);

        public abstract void allTypeProductDetails(Map<String, Object> map, boolean showDialog,boolean cancelable);
    }
}
