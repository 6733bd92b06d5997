/*
 * Declares a View/Presenter pair with a single request: uploadLocation sends a string map, and the
 * View is told through uploadLocationResult, which carries no data.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface LocationContract {
    interface View extends BaseView {
        void uploadLocationResult();
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<LocationContract.View> {
        public abstract void uploadLocation(Map<String, String> params, boolean isShowPd, boolean isCanel);
    }
}
