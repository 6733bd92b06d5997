/*
 * Runs the update check from the splash screen through SplashModel and turns a successful response
 * into an AppUpdateBean for appUpdateResult. A code of 0 with a "data" object is success. A code
 * of 0 without "data", parse errors and transport errors all report 0. Any other code is
 * forwarded. The view must be attached when appUpdate is called, because its lifecycle binding is
 * read first.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.SplashContract;
import com.belvador.weixiu.common.model.SplashModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter extends SplashContract.Presenter {

    private Context context;
    private SplashModel splashModel = new SplashModel();


    public SplashPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void appUpdate(Map<String, String> params, boolean isDialog, boolean isCanCancel) {
        splashModel.appUpdate(context, params,isDialog,isCanCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "版本更新信息==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    // optInt treats a missing "code" as 0, so such a body is handled as success.
                    if (code == 0) {
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject != null) {
                            int versionCode = jsonObject.optInt("versionCode");
                            // The response keys "versionNo" and "resUrl" fill the bean's
                            // version-name and download-URL slots.
                            String versionName = jsonObject.optString("versionNo");
                            String apkUrl = jsonObject.optString("resUrl");
                            int upFlag = jsonObject.optInt("upFlag");
                            String content = jsonObject.optString("content");
                            // Missing int fields become 0 and missing string fields become "".
                            AppUpdateBean bean = new AppUpdateBean(versionCode, versionName, content, apkUrl, upFlag);

                            getView().appUpdateResult(bean);
                        } else {
                            getView().failResult(0);
                        }
                    } else {
                        // For example, code 500 reaches the view as failResult(500).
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
                    LogUtil.i("network==", "微信登录==" + ExceptionHandle.handleException(e).message);
                    // Every transport failure reports 0, but only while the view is attached.
                    getView().failResult(0);

                }
            }
        });
    }
}
