/*
 * Declares the view and presenter for choosing maintenance and uploading fault codes and parts.
 * The presenter fetches vehicle details, all part names and an image upload address, saves fault
 * information and creates the store order, each with a View callback. The result of
 * getAllPartsInfo arrives through getAllPartsNameResult, whose name differs from the request.
 */
package com.belvador.weixiu.receipt.contract;

import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;
import com.belvador.weixiu.receipt.bean.AllPartsNameBean;
import com.belvador.weixiu.receipt.bean.VehicleMsgBean;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * Describe:选择保养和上传故障码和零配件的契约接口
 */
public interface SelectGuaranteeUploadContract {

    /**
     * saveOrderBreakInfoResult and toPayForStoreResult each pass back only a string message.
     * toPayForStoreResult has the same signature as the one in PayContract.
     */
    interface View extends BaseView {

        //绑定生命周期
        <T> ObservableTransformer<T, T> bindLifecycle();

        //获取车辆信息返回
        void getVehicleMsgResult(VehicleMsgBean bean);

        //获取所有零配件名称返回
        void getAllPartsNameResult(AllPartsNameBean bean);

        //获取上传图片地址返回
        void getUploadImageUrlResult(UploadImageBean bean);

        //保存故障码和车辆列表返回
        void saveOrderBreakInfoResult(String message);

        //创建订单返回
        void toPayForStoreResult(String msg);
    }


    /**
     * getAllPartsInfo and getUploadImageUrl take no parameter map, only the two flags that choose
     * whether success and error messages are shown.
     */
    abstract class Presenter extends BasePresenter<View> {
        //获取车辆信息
        public abstract void getVehicleMsg(Map<String, String> params, boolean showSuccessMsg, boolean showErrorMsg);

        //获取所有配件名称
        public abstract void getAllPartsInfo(boolean showSuccessMsg, boolean showErrorMsg);

        //获取上传图片地址
        public abstract void getUploadImageUrl(boolean showSuccessMsg, boolean showErrorMsg);

        //保存故障码和车辆列表
        public abstract void saveOrderBreakInfo(Map<String, String> params, boolean showSuccessMsg, boolean showErrorMsg);

        //创建订单
        public abstract void toPayForStore(Map<String, String> params, boolean showSuccessMsg, boolean showErrorMsg);
    }
}
