/*
 * Declares the maintenance-record screen and its presenter. Presenter calls for in-progress
 * records, completed records, setting out and arrival each end in one View callback. The two
 * record queries deliver MaintenanceRecordBean lists, while arrival delivers two strings. getCode
 * exposes an int from the presenter for the view to read.
 */
package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

/**
 * 维护记录
 */
public interface MaintenanceRecordContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void conductResult(List<MaintenanceRecordBean> recordBeans);

        void completeResult(List<MaintenanceRecordBean> recordBeans);

        /**
         * Carries no payload, so the view learns only that the call finished.
         */
        void immediatelyGoResult();

        /**
         * Arrival reports the order's belong type and the store-worker flag.
         */
        void arrivalMaintenanceResult(String orderBelongType, String isStoreWorker);
    }

    abstract class Presenter extends BasePresenter<MaintenanceRecordContract.View> {

        public abstract int getCode();

        /**
         * Takes a Map<String, Object>, whereas immediatelyGo and arrivalMaintenance take a
         * Map<String, String>, so callers build differently typed maps.
         */
        public abstract void conductRecord(Map<String, Object> param, boolean showDialog, boolean isShowError);

        public abstract void completeRecord(Map<String, Object> param, boolean showDialog, boolean isShowError);

        public abstract void immediatelyGo(Map<String, String> param, boolean showDialog, boolean isShowError);

        public abstract void arrivalMaintenance(Map<String, String> param, boolean showDialog, boolean isShowError);
    }
}
