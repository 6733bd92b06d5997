/*
 * Pairs the personal-centre screen with its presenter. The presenter loads the profile, changes
 * the order-taking state and logs out, and each call answers through the matching View callback.
 * bindLifecycle gives the presenter a transformer to apply to its observables.
 */
package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.centre.bean.PersonalEntity;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface CentreContract {


    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void onPersonalResult(PersonalEntity personalEntity);

        /**
         * Carries no data, so the view must already know which state it asked for.
         */
        void updateReceiptStateResult();

        void logoutResult();
    }


    abstract class Presenter extends BasePresenter<CentreContract.View> {
        public abstract void getPersonalData();

        public abstract void updateReceiptState(Map<String, Object> params, boolean showDialog, boolean showError);

        public abstract void logout(boolean showDialog, boolean showError);
    }
}
