/*
 * Sends three account requests through PersonalDataModel: updating the user's details, fetching
 * image-upload credentials and binding a WeChat account. Each public method forwards the
 * loading-dialog flags and the view's lifecycle binding to the model and supplies a listener that
 * parses the JSON reply in onNext or handles a transport error in onError. Success calls a result
 * method named for the request; failures go to failResult with the server's code or 0.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.contract.PersonalDataContract;
import com.belvador.weixiu.centre.mondel.PersonalDataModel;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataPresenter extends PersonalDataContract.Presenter {
    private final String TAG = "PersonalDataPresenter==";
    private PersonalDataModel personalDataModel;
    private Context context;



    public PersonalDataPresenter(Context context){
        super();
        personalDataModel = new PersonalDataModel();
        this.context = context;
    }

    @Override
    public void updateUserMsg(Map<String, String> map, boolean isShowLoadDialog, boolean isCancelable) {
        // getView() is dereferenced here without a null check, so the view must be attached before
        // this call; bindLifecycle() ties the pending request to that view.
        personalDataModel.updateUserMsg(context, map, isShowLoadDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==","修改用户信息=="+o);
                try {
                    JSONObject json = new JSONObject(o.toString());
                    int code = json.optInt("code");
                    // Only code 0 counts as success; any other value, such as 1001, is passed to
                    // failResult unchanged so the view can tell server errors apart. A missing
                    // code reads as 0.
                    if(code == 0){
                        getView().updateUserMsgResult();
                    }else{
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON is reported with code 0, the same value onError
                    // uses.
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The view may be gone by the time a failure arrives, so it is checked before the
                // toast and the callback; the toast text comes from ExceptionHandle's mapping of
                // the throwable.
                if(getView() != null){
                    ToastUtil.showMsg(ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void getUploadImageUrl(boolean isShowLoadDialog, boolean isCancelable) {
        personalDataModel.getUploadImageUrl(context, isShowLoadDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // the response carries the access key secret, so it is not logged
                LogUtil.i("network==","获取阿里云鉴权信息==");
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    jsonObject = jsonObject.optJSONObject("data");
                    // This reply's code is not read; only the presence of a data object decides
                    // success, and without one the view gets failResult(0).
                    if(jsonObject == null){
                        getView().failResult(0);
                        return;
                    }
                    String accessId = jsonObject.optString("accessId");
                    String host = jsonObject.optString("host");
                    String dir = jsonObject.optString("dir");
                    String path = jsonObject.optString("path");
                    String accessKey = jsonObject.optString("accessKeySecret");
                    // Keys missing from data become empty strings in the bean, because optString
                    // returns "" rather than null for an absent key.
                    UploadImageBean uploadImageBean = new UploadImageBean(accessId,host,dir,path,accessKey);
                    getView().getUploadImageUrlResult(uploadImageBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==","获取阿里云鉴权信息=="+e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if(getView() != null){
                    // A transport error on this request shows the toast and sends no view
                    // callback.
                    ToastUtil.showMsg(ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void bindWeChat(String code, boolean isShowLoadDialog, boolean isCancelable) {
        personalDataModel.bindWeChat(context, code, isShowLoadDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==","绑定微信=="+o);
                try {
                    JSONObject json = new JSONObject(o.toString());
                    int code = json.optInt("code");
                    if(code == 0){
                        // The local code shadows the method's WeChat code parameter, and this
                        // branch runs only when it is 0, so bindWeChatResult always receives 0.
                        getView().bindWeChatResult(code);
                    }else{
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if(getView() != null){
                    ToastUtil.showMsg(ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }
}
