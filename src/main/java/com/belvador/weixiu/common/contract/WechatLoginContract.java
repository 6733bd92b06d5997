/*
 * Declares the View/Presenter pair used by WeChatLoginActivity, which passes a received code to
 * wechatlogin and moves to MainActivity when wechatloginResult is called.
 */
package com.belvador.weixiu.common.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface WechatLoginContract {
    interface View extends BaseView {
        void wechatloginResult();
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<WechatLoginContract.View> {
        public abstract void wechatlogin(String code, boolean isShowPd, boolean isCanel);
    }
}
