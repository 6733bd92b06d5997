/*
 * Logs in with a WeChat authorization code through WechatLoginModel. On a response, it refreshes
 * Constant.token from stored preferences and then checks for a "data" object. If there is one, it
 * is handed to Utils.saveUserMsg before wechatloginResult is called. A missing "data" object
 * reports 6, while parse and transport errors report 0. The view must be attached when wechatlogin
 * is called, because its lifecycle binding is read before the request starts.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.contract.WechatLoginContract;
import com.belvador.weixiu.common.model.WechatLoginModel;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginPresenter extends WechatLoginContract.Presenter {
    private WechatLoginModel wechatLoginModel = new WechatLoginModel();

    private Context context;


    public WeChatLoginPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void wechatlogin(String code, boolean isDialog, boolean isCancel) {
        // code is passed straight to the model request.
        wechatLoginModel.weChatLogin(context, code,isDialog,isCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "微信登录==" + o);
                // The token is re-read from the "user_msg" preferences on every delivered
                // response, before the body is parsed.
                Constant.token = SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "");
                LogUtil.i("network==", "获取 token ==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Only the presence of a "data" object decides success; the response's "code"
                    // field is not checked.
                    if (data != null) {
                        Utils.saveUserMsg(data);
                        getView().wechatloginResult();
                    } else {
                        getView().failResult(6);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure reports 0 here, unlike the phone login paths, which report
                    // 6.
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
