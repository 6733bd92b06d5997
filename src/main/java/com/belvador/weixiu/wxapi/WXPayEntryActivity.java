/*
 * Receives payment results that the WeChat open SDK routes to this activity through
 * Constant.wx_api.handleIntent, which calls back onResp, and relays them as EventBean events on
 * the default EventBus.
 */
package com.belvador.weixiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.utils.LogsUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调: 把结果转为 EventBean 通知支付页, 然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() matching the intent just delivered rather than the one that first
        // started the activity.
        setIntent(intent);
        Constant.wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogsUtil.pay("微信支付结果 errCode=" + resp.errCode);
        // Responses of other types post nothing but still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventBean(EventBean.EVENT_WXPAY_SUCCESS));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // Cancel and every other failure share EVENT_PAY_ERROR and differ only in the
                // message.
                EventBus.getDefault().post(new EventBean(EventBean.EVENT_PAY_ERROR, "支付已取消"));
            } else {
                EventBus.getDefault().post(new EventBean(EventBean.EVENT_PAY_ERROR, "支付失败"));
            }
        }
        finish();
    }
}
