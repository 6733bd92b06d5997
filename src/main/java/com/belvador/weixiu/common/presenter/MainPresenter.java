/*
 * Backs the main view with three requests through MainModel. getUserMsg saves the returned user
 * data and then notifies the view, appUpdate turns the update reply into an AppUpdateBean, and
 * uploadLocation passes its object map to the model. Each call reads the view's bindLifecycle()
 * transformer first, so a view must be attached before calling. Failures reach failResult with 6
 * for getUserMsg, and with 0 or the server's own non-zero code for appUpdate.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.MainContract;
import com.belvador.weixiu.common.model.MainModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends MainContract.Presenter {
    private final String TAG = "MainPresenter==";
    /**
     * Created once in the constructor and shared by all three requests.
     */
    private MainModel mainModel;
    private Context context;

    public MainPresenter(Context context) {
        mainModel = new MainModel<>();
        this.context = context;
    }

    @Override
    public void getUserMsg(boolean isDialog, boolean isCancel) {
        mainModel.getUserMsg(context, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "用户信息==" + o);
                // All reply handling is skipped when no view is attached.
                if (getView() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The code field is not checked. Any reply with a data object is taken as
                        // the user's info, while a missing or non-object data reports
                        // failResult(6).
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Saving comes before getUserMsgResult, so the view is notified only
                            // after Utils.saveUserMsg has returned.
                            Utils.saveUserMsg(data);
                            getView().getUserMsgResult();
                        } else {
                            getView().failResult(6);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.i("network==", "用户信息==" + e.toString());
                        getView().failResult(6);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "用户信息==" + ExceptionHandle.handleException(e).message);
                    getView().failResult(6);
                }
            }
        });
    }

    @Override
    public void uploadLocation(Map<String, Object> map, boolean isDialog, boolean isCancel) {
        mainModel.uploadLocation(context, map, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("okhttp===", "上传位置信息=" + o);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "上传位置信息=" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void appUpdate(Map<String, String> params, boolean isDialog, boolean isCancel) {
        mainModel.appUpdate(context, params, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "版本更新信息==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // optInt treats a missing or non-numeric code as 0, so a reply without a code
                    // is handled as success and then depends on data being present.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            int versionCode = data.optInt("versionCode");
                            String versionName = data.optString("versionName");
                            String apkUrl = data.optString("apkUrl");
                            int upFlag = data.optInt("upFlag");
                            String content = data.optString("content");
                            // AppUpdateBean takes content before apkUrl, so the argument order
                            // differs from the read order above.
                            AppUpdateBean appUpdateBean = new AppUpdateBean(versionCode, versionName, content, apkUrl, upFlag);
                            getView().appUpdateResult(appUpdateBean);
                        } else {
                            getView().failResult(0);
                        }
                    } else {
                        // The server's own code goes to the view. For example, {"code":2} calls
                        // failResult(2).
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not a JSON object ends here with failResult(0), the same
                    // result as a missing data object.
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "微信登录==" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }

}
