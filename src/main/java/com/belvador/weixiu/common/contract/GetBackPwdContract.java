/*
 * Declares the View and Presenter pair for getting back a password, which also covers requesting a
 * code, phone login, WeChat binding and update checks. Every Presenter request takes the isShowPd
 * and isCanel flags. All but bindWeChat, which takes a code, also take a string parameter map.
 * Results come back through View callbacks, and bindLifecycle hands the presenter an RxJava
 * transformer for its streams.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface GetBackPwdContract {
    interface View extends BaseView {
        void onGetCodeResult(String message);
        void getBackPwdResult(String message);
        void phoneLoginResult();
        void bindWechatResult(int type);
        void appUpdateResult(AppUpdateBean bean);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<GetBackPwdContract.View> {
        public abstract void getCode(Map<String, String> params, boolean isShowPd, boolean isCanel);

        public abstract void getBackPwd(Map<String, String> params, boolean isShowPd, boolean isCanel);

        public abstract void phoneLogin(Map<String, String> params, boolean isShowPd, boolean isCanel);

        public abstract void bindWeChat(String code, boolean isShowPd, boolean isCanel);

        public abstract void appUpdate(Map<String, String> params, boolean isShowPd, boolean isCanel);
    }
}
