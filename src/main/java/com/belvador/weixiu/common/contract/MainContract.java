/*
 * Declares the View/Presenter pair for fetching user data, checking for updates and uploading a
 * location. Each request has a matching View callback, and bindLifecycle supplies an RxJava
 * transformer.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface MainContract {
    interface View extends BaseView {
        void getUserMsgResult();
        void appUpdateResult(AppUpdateBean bean);
        void uploadLocationResult();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<MainContract.View> {
        public abstract void getUserMsg(boolean isShowPd, boolean isCanel);
        public abstract void appUpdate(Map<String, String> params, boolean isShowPd, boolean isCanel);
        /**
         * Takes Map<String, Object>, unlike LocationContract's string-only map, so values need not
         * be strings.
         */
        public abstract void uploadLocation(Map<String, Object> params, boolean isShowPd, boolean isCanel);
    }

}
