/*
 * Declares the settings screen and its presenter: location upload, user-info refresh and an
 * app-update check, each answered by a View callback. Only the update check returns data, as an
 * AppUpdateBean.
 */
package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * 设置
 */
public interface SettringContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * This and getUserMsgResult carry no data, so the view only learns that the call finished.
         */
        void uploadLocationResult();

        void getUserMsgResult();

        void appUpdateResult(AppUpdateBean appUpdateBean);
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void uploadLocation(Map<String, Object> param, boolean showDialog, boolean showError);

        public abstract void getUserMsg(boolean showDialog, boolean showError);

        public abstract void appUpdate(Map<String, String> param, boolean showDialog, boolean showError);
    }
}
