/*
 * Runs the settings screen's network calls through SettingModel: loading the user's profile into
 * local storage, uploading a location and checking for an app update. Each method passes the
 * loading-dialog flags and the view's lifecycle binding to the model, and its listener parses the
 * JSON reply before calling the view. Profile loading reports every failure as code 6, the update
 * check passes the server code or 0, and the location upload reports only transport errors.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.contract.SettringContract;
import com.belvador.weixiu.centre.mondel.SettingModel;
import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenter extends SettringContract.Presenter  {
    private final String TAG = "MainPresenter==";
    private SettingModel mainModel;
    private Context context;


    public SettingPresenter(Context context){
        super();
        mainModel = new SettingModel();
        this.context = context;
    }


    /**
     * 获取用户信息
     * @param isShowLoadDialog
     * @param isCancelable
     */
    @Override
    public void getUserMsg(boolean isShowLoadDialog, boolean isCancelable) {
        // getView() is used unguarded here to bind the lifecycle, so the view must be attached
        // when the call is made; the reply handler checks it again because the view may have
        // detached by then.
        mainModel.getUserMsg(context, isShowLoadDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==","用户信息=="+o);
                if(getView() != null){
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        // No code field is checked; the reply counts as success whenever it
                        // carries a data object.
                        json = json.optJSONObject("data");
                        if(json != null){
                            // The profile is saved through Utils.saveUserMsg before the view is
                            // told, so the data is stored by the time getUserMsgResult runs.
                            Utils.saveUserMsg(json);
                            getView().getUserMsgResult();
                        }else {
                            // Every failure path of this request (missing data, bad JSON or a
                            // transport error) reports the same code 6.
                            getView().failResult(6);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.i("network==","用户信息=="+e.toString());
                        getView().failResult(6);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if(getView() != null){
                    LogUtil.i("network==","用户信息=="+ExceptionHandle.handleException(e).message);
                    getView().failResult(6);
                }
            }
        });
    }

    /**
     * 上传位置信息
     * @param map
     * @param isShowLoadDialog
     * @param isCancelable
     */
    @Override
    public void uploadLocation(Map<String, Object> map, boolean isShowLoadDialog, boolean isCancelable) {
        mainModel.uploadLocation(context, map, isShowLoadDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // A successful upload only logs the reply; the body is not parsed and the view
                // gets no callback, so a non-zero code in it reaches no one.
                LogUtil.i("okhttp===","上传位置信息="+o);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if(getView() != null){
                    LogUtil.i("network==","上传位置信息="+ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void appUpdate(Map<String, String> map, boolean isShowLoadDialog, boolean isCancelable) {
        mainModel.appUpdate(context, map, isShowLoadDialog, isCancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==","版本更新信息=="+o);
                try {
                    JSONObject json = new JSONObject(o.toString());
                    int code = json.optInt("code");
                    // A code of 0 with no data object is reported as failResult(0), while a
                    // non-zero code such as 2 is passed through as failResult(2).
                    if(code == 0){
                        json = json.optJSONObject("data");
                        if(json != null){
                            // Missing numeric fields read as 0 and missing strings as "", so an
                            // empty data object yields versionCode 0 and upFlag 0.
                            int versionCode = json.optInt("versionCode");
                            String versionName = json.optString("versionName");
                            String apkUrl = json.optString("apkUrl");
                            int upFlag = json.optInt("upFlag");
                            String content = json.optString("content");
                            // The constructor takes content before apkUrl, an order that differs
                            // from the order the fields are read above.
                            AppUpdateBean appUpdateBean = new AppUpdateBean(versionCode, versionName, content, apkUrl, upFlag);
                            getView().appUpdateResult(appUpdateBean);
                        }else {
                            getView().failResult(0);
                        }
                    }else {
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
                    LogUtil.i("network==","微信登录=="+ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }
}
