/*
 * Declares the View/Presenter pair for phone login, which also covers requesting a code, WeChat
 * binding and update checks. Requests take a string map, or a code for bindWeChat, plus the
 * isShowPd and isCanel flags. Results return through View callbacks.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface PhoneLoginContract {
    interface View extends BaseView {
        void onGetCodeResult(String message);
        void phoneLoginResult();
        void bindWechatResult(int type);
        void appUpdateResult(AppUpdateBean bean);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<PhoneLoginContract.View> {
        public abstract void getCode(Map<String, String> params, boolean isShowPd, boolean isCanel);
        public abstract void phoneLogin(Map<String, String> params, boolean isShowPd, boolean isCanel);
        /**
         * Separate from phoneLogin; both take only a parameter map, so the fields each expects are
         * fixed by the implementing presenter.
         */
        public abstract void phonePwdLogin(Map<String, String> params, boolean isShowPd, boolean isCanel);
        public abstract void bindWeChat(String code, boolean isShowPd, boolean isCanel);
        public abstract void appUpdate(Map<String, String> params, boolean isShowPd, boolean isCanel);
    }
}
