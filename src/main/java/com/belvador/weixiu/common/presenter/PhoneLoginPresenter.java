/*
 * Presenter for the phone login screen. Each public method hands its arguments to one shared
 * PhoneLoginModel request, together with the view's lifecycle binding, and turns the raw response
 * into a call on the view. A response arrives as an object whose toString() is parsed as JSON.
 * Parse failures and transport errors both become failResult, mostly with a fixed number for each
 * request type. The view must be attached when any method is called, because
 * getView().bindLifecycle() is evaluated before the request is built.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.PhoneLoginContract;
import com.belvador.weixiu.common.model.PhoneLoginModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginPresenter extends PhoneLoginContract.Presenter {


    /**
     * Passed unchanged into every model request this presenter starts.
     */
    private Context context;
    private final String TAG = "PhoneLoginPresenter==";
    /**
     * A single model instance serves all five request types of this presenter.
     */
    private PhoneLoginModel loginModel = new PhoneLoginModel();

    public PhoneLoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void bindWeChat(String code, boolean isDialog, boolean isCanCancel) {
        // Every failure of this request, whether a non-zero code, a parse error or a transport
        // error, reaches the view as failResult(3).
        loginModel.bindWeChat(context, code,isDialog,isCanCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "绑定微信 ==" + o);

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // optInt yields 0 when "code" is missing or not numeric, so a body such as
                    // {"msg":"x"} is treated as success and calls bindWechatResult(0).
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // The argument is always 0 on this branch.
                        getView().bindWechatResult(code);
                    } else {
                        getView().failResult(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().failResult(3);
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Transport errors are dropped when the view has already detached.
                if (getView() != null) {
                    LogUtil.i("network==", "绑定微信 ==" + e.toString());
                    getView().failResult(3);
                }
            }
        });
    }

    @Override
    public void getCode(Map<String, String> params, boolean isDialog, boolean isCanCancel) {
        loginModel.getCode(context, params,isDialog,isCanCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "获取验证码 ==" + o);

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // On success the view gets an empty text; any other code passes along the
                        // server's "msg" field instead.
                        getView().onGetCodeResult("");
                    } else {
                        getView().onGetCodeResult(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "用户信息==" + e.toString());
                    // A body that cannot be parsed reports 6, while a transport error below
                    // reports 0.
                    getView().failResult(6);
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "获取验证码 ==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void phoneLogin(Map<String, String> params, boolean isDialog, boolean isCanCancel) {
        loginModel.phoneLogin(context, params,isDialog,isCanCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "用户信息==" + o);
                // Parsing is skipped entirely if the view detached while the request was in
                // flight.
                if (getView() != null) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        // Success depends only on "data" being a JSON object; "code" is not read
                        // here. For example, {"code":1,"data":{}} still counts as a successful
                        // login, because optJSONObject returns the empty object, not null.
                        JSONObject userObject = object.optJSONObject("data");
                        if (userObject != null) {
                            // The data object is handed to saveUserMsg before the view is told
                            // login succeeded, so that call finishes first.
                            Utils.saveUserMsg(userObject);
                            getView().phoneLoginResult();
                        } else {
                            getView().failResult(6);
                        }
                        LogUtil.d("network==", "请求的数据为" + userObject);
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
    public void phonePwdLogin(Map<String, String> params, boolean isDialog, boolean isCanCancel) {
        // Same response handling as phoneLogin, only with the password request. Every failure path
        // reports 6.
        loginModel.phoneLoginByPwd(context, params,isDialog,isCanCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "用户信息==" + o);
                if (getView() != null) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        JSONObject userObject = object.optJSONObject("data");
                        if (userObject != null) {
                            Utils.saveUserMsg(userObject);
                            getView().phoneLoginResult();
                        } else {
                            getView().failResult(6);
                        }
                        LogUtil.d("network==", "请求的数据为" + userObject);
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
    public void appUpdate(Map<String, String> params, boolean isDialog, boolean isCanCancle) {
        loginModel.appUpdate(context, params,isDialog,isCanCancle,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "版本更新信息==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // jsonObject is replaced by the inner "data" object. A missing int field
                        // reads as 0 and a missing string field as "".
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject != null) {
                            int versionCode = jsonObject.optInt("versionCode");
                            String versionName = jsonObject.optString("versionName");
                            String apkUrl = jsonObject.optString("apkUrl");
                            int upFlag = jsonObject.optInt("upFlag");
                            String content = jsonObject.optString("content");
                            // The constructor takes content before apkUrl, which is not the order
                            // in which the fields are read above.
                            AppUpdateBean bean = new AppUpdateBean(versionCode, versionName, content, apkUrl, upFlag);

                            getView().appUpdateResult(bean);
                        } else {
                            getView().failResult(0);
                        }
                    } else {
                        // A non-zero server code is forwarded as it is. For example, code 401
                        // gives failResult(401), so the view can receive values beyond the fixed
                        // ones used elsewhere.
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
                    // Any transport failure of the update check reports 0.
                    getView().failResult(0);

                }
            }
        });
    }

}
