/*
 * Declares the order-taking screen's view and presenter. The presenter pages through available
 * orders, grabs an order and asks whether the mall entry should be shown. View receives the
 * matching result for each request.
 */
package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.receipt.bean.ReceiptBean;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

/**
 * Describe:接单契约接口
 */
public interface ReceiptContract {

    /**
     * homeListResult also passes totalPage, so the view can tell whether more pages exist.
     * Grabbing an order reports back only a code string.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //获取列表返回
        void homeListResult(List<ReceiptBean> list, int totalPage);

        //抢单返回
        void grabSheetResult(String code);

        //是否显示商城返回
        void isShowMallResult(boolean isShowMall);
    }


    /**
     * All three requests take string maps plus flags that, by their names, choose whether success
     * and error toasts appear.
     */
    abstract class Presenter extends BasePresenter<View> {
        //获取列表
        public abstract void homeList(Map<String, String> params, boolean isToastSuccessMsg, boolean isToastErrorMsg);

        //抢单
        public abstract void grabSheet(Map<String, String> params, boolean isToastSuccessMsg, boolean isToastErrorMsg);

        //是否显示商城
        public abstract void isShowMall(Map<String, String> params, boolean isToastSuccessMsg, boolean isToastErrorMsg);
    }
}
