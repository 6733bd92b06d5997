/*
 * Pairs a view and a presenter for adding vehicle details. The presenter, bound to View through
 * BasePresenter, fetches an image upload address and submits the vehicle fields. View receives one
 * callback for each of these requests.
 */
package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Describe:添加车辆信息的契约接口
 */
public interface AddVehicleMsgContract {

    /**
     * addVehicleMsgResult takes no arguments, so the view learns only that the submission call
     * returned.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //获取上传图片地址返回
        void getUploadImageUrlResult(UploadImageBean bean);

        //添加车辆信息返回
        void addVehicleMsgResult();
    }


    /**
     * Going by their names, the two booleans on each request choose whether success and error
     * messages are shown.
     */
    abstract class Presenter extends BasePresenter<View> {
        //获取上传图片地址
        public abstract void getUploadImageUrl(boolean showSuccessMsg, boolean showErrorMsg);

        //添加车辆信息
        public abstract void addVehicleMsg(Map<String, String> params, boolean showSuccessMsg, boolean showErrorMsg);
    }
}
