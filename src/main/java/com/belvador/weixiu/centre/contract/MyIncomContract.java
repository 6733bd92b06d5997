package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface MyIncomContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * Income data arrives as an untyped map, so keys and value types are set by the caller.
         */
        void incomListResult(Map<String, Object> mData);

        /**
         * The reply code comes back as an int.
         */
        void collectMoneyResult(int code);

        void bindWeChatResult();

        void bindAliPayMsgResult();
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void incomeList(Map<String, Object> params, boolean showDialog, boolean showError);


        public abstract void collectMoney(Map<String, Object> params, boolean showDialog, boolean showError);

        /**
         * WeChat binding takes only the authorisation code, while Alipay binding takes a map of params.
         */
        public abstract void bindWeChat(String code, boolean showDialog, boolean showError);

        public abstract void bindAliPay(Map<String, String> params, boolean showDialog, boolean showError);
    }
}
