/*
 * Declares the personal-data screen and its presenter. The presenter updates user fields from
 * string params, fetches an upload-image URL as an UploadImageBean and binds WeChat with a code,
 * and each call is reported through its own View callback.
 */
package com.belvador.weixiu.centre.contract;

import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public interface PersonalDataContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * Takes no arguments, so success carries no data back.
         */
        void updateUserMsgResult();

        void getUploadImageUrlResult(UploadImageBean bean);

        /**
         * The reply code is passed back to the view as given.
         */
        void bindWeChatResult(int code);
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void updateUserMsg(Map<String, String> params, boolean showDialog, boolean showError);

        public abstract void getUploadImageUrl(boolean showDialog, boolean showError);

        /**
         * A code string goes in, and an int code comes back through bindWeChatResult.
         */
        public abstract void bindWeChat(String code, boolean showDialog, boolean showError);
    }
}
