/*
 * Declares a View/Presenter pair with only an update check. appUpdate takes a string parameter
 * map, and the View receives an AppUpdateBean through appUpdateResult.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface SplashContract {
    interface View extends BaseView {
        void appUpdateResult(AppUpdateBean bean);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<SplashContract.View> {
        public abstract void appUpdate(Map<String, String> params, boolean isShowPd, boolean isCanel);
    }
}
