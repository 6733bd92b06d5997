/*
 * Receives callbacks from the WeChat SDK after the app sends it a request, and turns a successful
 * login authorization into navigation. onCreate gives the launching intent to the shared
 * Constant.wx_api, which calls back onResp on this activity. On success with an authorization
 * response, the code is forwarded to a screen chosen by the global Constant.bindFlag, which the
 * requesting screen must set beforehand. Cancel, denial and other error codes are only logged, and
 * the activity then finishes.
 */
package com.belvador.weixiu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.centre.activity.MyIncomeActivity;
import com.belvador.weixiu.centre.activity.PersonalDataActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.PhoneLoginPwdActivity;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.utils.LogUtil;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private final String TAG="WXEntryActivity==";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constant.wx_api is read without a null check, so it must be created and registered
        // before WeChat can start this activity.
        Constant.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i(TAG, "resp.getType()=="+resp.getType());
        LogUtil.i(TAG, "ConstantsAPI.COMMAND_SENDAUTH=="+ConstantsAPI.COMMAND_SENDAUTH);

        // The error code is checked before the response type, so a failed authorization never
        // reaches the navigation step.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtil.i("WXTest", "onResp OK");
                // Other successful response types carry no login code and fall through to finish
                // without navigating.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    LogUtil.i(TAG, "Constant.bindFlag = " + Constant.bindFlag);
                    String code = newResp.code;
                    LogUtil.i(TAG, "onResp code received");
                    // Hand the auth code to the screen that started the request
                    Intent intent = null;
                    // Flags 0 and 1 both open PhoneLoginPwdActivity; e.g. a flag of 3 sends the
                    // code to MyIncomeActivity.
                    switch (Constant.bindFlag) {
                        case 0:
                            intent = new Intent(this, PhoneLoginPwdActivity.class);
                            break;
                        case 1:
                            intent = new Intent(this, PhoneLoginPwdActivity.class);
                            break;
                        case 2:
                            intent = new Intent(this, WeChatLoginActivity.class);
                            break;
                        case 3:
                            intent = new Intent(this, MyIncomeActivity.class);
                            break;
                        case 4:
                            intent = new Intent(this, PersonalDataActivity.class);
                            break;
                    }
                    // The target screen reads the code from the extra named "code".
                    intent.putExtra("code", code);
                    startActivity(intent);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtil.i(TAG, "onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtil.i(TAG, "onResp ERR_AUTH_DENIED");
                break;

            default:
                LogUtil.i(TAG, "onResp default errCode " + resp.errCode);
                break;
        }
        // Finishing after the response is handled keeps this callback screen off the back stack.
        finish();
    }
}
