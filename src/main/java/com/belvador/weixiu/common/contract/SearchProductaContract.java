/*
 * Declares a View/Presenter pair for product search. searchProduct takes a string parameter map,
 * results arrive as a list of ProductDetails through searchResult, and bindLifecycle supplies the
 * stream transformer.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.price.bean.ProductDetails;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

public interface SearchProductaContract {
    interface View extends BaseView {
        void searchResult(List<ProductDetails> data);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<SearchProductaContract.View> {
        public abstract void searchProduct(Map<String, String> params, boolean isShowPd, boolean isCanel);
    }
}
