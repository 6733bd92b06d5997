/*
 * Declares the product screen's view and presenter. Two requests fetch product types, one limited
 * to what the maintenance centre can see and one for all types. A third request creates an order,
 * and each request is answered by a View callback.
 */
package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.price.bean.ProductTypeBean;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe : 产品列表契约接口
 */
public interface ProductContract {

    /**
     * Both type callbacks receive ProductTypeBean lists of the same shape, so the view tells them
     * apart only by which method is called. Order creation reports just a boolean status.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //保养中心产品类型返回
        void productTypeResult(List<ProductTypeBean> list);

        //全部产品类型返回
        void allProductTypeResult(List<ProductTypeBean> list);

        //创建订单返回
        void generateOrderResult(boolean status);
    }


    /**
     * generateOrder takes an org.json JSONObject rather than a string map, so the caller builds
     * the order body as JSON.
     */
    abstract class Presenter extends BasePresenter<View> {

        //获取保养中心可见产品类型
        public abstract void productType(Map<String, String> params, boolean showSuccessMsg, boolean showErrorMsg);

        //获取所以产品产品类型
        public abstract void allProductType(Map<String, String> params, boolean showSuccessMsg, boolean showErrorMsg);

        //创建订单
        public abstract void generateOrder(JSONObject order, boolean showSuccessMsg, boolean showErrorMsg);
    }
}
