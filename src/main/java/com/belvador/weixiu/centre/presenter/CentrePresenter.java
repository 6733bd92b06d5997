/*
 * Presenter for the personal-centre screen. It sends requests through CentreModel and turns each
 * JSON reply into one view callback. In updateReceiptState and logout, a "code" of 0 calls the
 * matching success callback. Any other code goes to failResult, and parse or network errors call
 * failResult(0). getPersonalData reports only success: a non-zero code, a missing "data" object,
 * bad JSON or a network error produces no view callback at all. Every public method dereferences
 * getView() before the request starts, so a view must be attached when it is called.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.bean.PersonalEntity;
import com.belvador.weixiu.centre.contract.CentreContract;
import com.belvador.weixiu.centre.mondel.CentreModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CentrePresenter extends CentreContract.Presenter {
    /**
     * log标签
     */
    private final String TAG = "PersonalDataPresenter==";
    /**
     * 个人中心Model
     */
    private CentreModel centreModel;
    /**
     * Passed as the first argument to every model request and kept for the presenter's lifetime.
     */
    private Context context;

    public CentrePresenter(Context context) {
        centreModel = new CentreModel();
        this.context = context;
    }

    @Override
    public void updateReceiptState(Map<String, Object> map, boolean isDialog, boolean cancelable) {
        // The map and the two flags go to the model unchanged, together with the view's
        // bindLifecycle() result. The reply arrives as an untyped object whose toString() is
        // parsed as JSON.
        centreModel.updateReceiptState(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "接单状态改变==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // optInt yields 0 when "code" is absent, so a reply such as {"msg":"x"} takes
                    // the success branch.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        getView().updateReceiptStateResult();
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply is reported with code 0, the same value onError uses.
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Network failures also report 0, but only while a view is still attached.
                if (getView() != null) {
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void logout(boolean isDialog, boolean cancelable) {
        // Same reply handling as updateReceiptState; only the request and the success callback
        // (logoutResult) differ.
        centreModel.logout(context, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "退出登录==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        getView().logoutResult();
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void getPersonalData() {
        centreModel.requestPersonalData(context, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                JSONObject jsonObject;
                int code;
                try {
                    // A parse failure becomes null instead of propagating, so the checks below
                    // skip to the end without any callback.
                    jsonObject = new JSONObject(o.toString());
                }catch (JSONException e){
                    jsonObject = null;
                }
                if (jsonObject != null){
                    code = jsonObject.optInt("code");
                    if (code == 0){
                        JSONObject dataObject;
                        try {
                            // getJSONObject throws when "data" is missing or is not an object;
                            // that case is turned into null and silently ignored.
                            dataObject = jsonObject.getJSONObject("data");
                        }catch (JSONException e) {
                            dataObject = null;
                        }
                        if (dataObject != null){
                            // Each optInt defaults to 0, so {"bindUserNum":3} yields
                            // PersonalEntity(3, 0, 0).
                            int bindUserNum = dataObject.optInt("bindUserNum");
                            // The JSON key "switchReceive" feeds acceptOrderState, and
                            // "workerType" feeds staffType.
                            int acceptOrderState = dataObject.optInt("switchReceive");
                            int staffType = dataObject.optInt("workerType");
                            PersonalEntity data = new PersonalEntity(bindUserNum,acceptOrderState,staffType);
                            getView().onPersonalResult(data);
                        }
                    }
                }
            }

            // Network errors are dropped here, so the view gets neither a result nor failResult.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }
}
