/*
 * Declares the MVP pair for the product-type screen. The view receives lists of types and supplies
 * an RxJava lifecycle transformer. The presenter starts requests from a parameter map plus flags
 * for showing a dialog and for whether the request is cancelable.
 */
package com.belvador.weixiu.price.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.price.bean.ProductTypeBean;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

public interface PriceContract {

    interface View extends BaseView {

        void productTypeResult(List<ProductTypeBean> list);

        void allTypeproductTypeResult(List<ProductTypeBean> list);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<PriceContract.View> {

        public abstract void productType(Map<String, Object> map, boolean showDialog,boolean cancelable);

        public abstract void allTypeProductType(Map<String, Object> map, boolean showDialog,boolean cancelable);

    }
}
