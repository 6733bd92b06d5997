/*
 * Runs five requests through GetBackPwdModel: bindWeChat, getCode, phoneLogin, getBackPwd and
 * appUpdate. Each one passes the view's bindLifecycle() transformer and an
 * ObserverResponseListener to the model, parses the reply text as JSON, and reports to the view.
 * Successful replies go to a dedicated view method. Failures go to failResult with a per-flow
 * number: 3 for bindWeChat, 6 for phoneLogin, getBackPwd and a malformed getCode reply, 0 for a
 * failed getCode request and for appUpdate, or the server's own code when an update reply has a
 * non-zero code.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.GetBackPwdContract;
import com.belvador.weixiu.common.model.GetBackPwdModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBackPwdPresenter extends GetBackPwdContract.Presenter {
    private final String TAG = "PhoneLoginPresenter==";
    /**
     * Created once in the constructor and used by all five requests.
     */
    private GetBackPwdModel loginModel;
    /**
     * Context passed to every model call for as long as the presenter lives.
     */
    private Context context;

    public GetBackPwdPresenter(Context context) {
        loginModel = new GetBackPwdModel<>();
        this.context = context;
    }


    @Override
    public void bindWeChat(String params, boolean isDialog, boolean isCancel) {
        // params is a pre-built string, unlike the maps the other methods take. getView() must be
        // non-null here because bindLifecycle() is read before the request starts.
        loginModel.bindWeChat(context, params, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "绑定微信 ==" + o);
                try {
                    // Reply text that is not a JSON object throws JSONException and ends in
                    // failResult(3), the same as a non-zero code.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // optInt yields 0 when code is missing or not numeric, so a reply such as {}
                    // counts as success. bindWechatResult therefore only ever receives 0.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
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
                // Reporting is skipped when no view is attached anymore.
                if (getView() != null) {
                    LogUtil.i("network==", "绑定微信 ==" + e.toString());
                    getView().failResult(3);
                }
            }
        });
    }

    @Override
    public void getCode(Map<String, String> params, boolean isDialog, boolean isCancel) {
        loginModel.getCode(context, params, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "获取验证码 ==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    // An empty string tells the view the code was sent. For a non-zero code the
                    // server's msg is passed, and optString gives "" when msg is missing, so
                    // {"code":5} reaches the view the same way success does.
                    if (code == 0) {
                        getView().onGetCodeResult("");
                    } else {
                        getView().onGetCodeResult(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "用户信息==" + e.toString());
                    // A malformed reply reports 6 here, while a transport error below reports 0.
                    getView().failResult(6);
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    // The message from ExceptionHandle.handleException is only logged; the view
                    // receives just the number.
                    getView().failResult(0);
                    LogUtil.i("network==", "获取验证码 ==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void phoneLogin(Map<String, String> params, boolean isDialog, boolean isCancel) {
        loginModel.phoneLogin(context, params, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "用户信息==" + o);
                // All reply handling is skipped when no view is attached.
                if (getView() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The code field is not read. Any reply carrying a data object counts as a
                        // login, and optJSONObject returns null when data is absent or not an
                        // object.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Saving comes first. Swapping these two calls would notify the view
                            // before Utils.saveUserMsg has run.
                            Utils.saveUserMsg(data);
                            getView().phoneLoginResult();
                        } else {
                            getView().failResult(6);
                        }

                        // Logs data after the view call, including null when the reply had none.
                        LogUtil.d("network==", "请求的数据为" + data);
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
    public void getBackPwd(Map<String, String> params, boolean isDialog, boolean isCancel) {
        loginModel.getBackPwd(context, params, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "用户信息==" + o);
                if (getView() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // Both branches pass the server's msg to getBackPwdResult, so the view
                        // gets the same call for code 0 and for any other code. Only a malformed
                        // reply or a transport error reaches failResult(6).
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            getView().getBackPwdResult(jsonObject.optString("msg"));
                        } else {
                            getView().getBackPwdResult(jsonObject.optString("msg"));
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
    public void appUpdate(Map<String, String> params, boolean isDialog, boolean isCancel) {
        loginModel.appUpdate(context, params, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "版本更新信息==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A non-zero code goes straight to failResult, so failResult here can receive
                    // any server value, not only the presenter's own 0, 3 or 6.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Missing fields fall back to org.json defaults: 0 for versionCode and
                            // upFlag, and an empty string for versionName, apkUrl and content.
                            int versionCode = data.optInt("versionCode");
                            String versionName = data.optString("versionName");
                            String apkUrl = data.optString("apkUrl");
                            int upFlag = data.optInt("upFlag");
                            String content = data.optString("content");
                            // The constructor takes content before apkUrl, which differs from the
                            // read order above. Keep that argument order when editing.
                            AppUpdateBean appUpdateBean = new AppUpdateBean(versionCode, versionName, content, apkUrl, upFlag);
                            getView().appUpdateResult(appUpdateBean);
                        } else {
                            getView().failResult(0);
                        }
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
                    LogUtil.i("network==", "微信登录==" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }
}
