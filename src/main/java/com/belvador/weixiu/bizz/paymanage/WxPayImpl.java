/*
 * Pays through WeChat. It copies the seven server-signed fields from wxData into a PayReq and
 * sends it through Constant.wx_api, which WXApplication set up. If the send fails, it posts
 * EVENT_PAY_ERROR.
 */
package com.belvador.weixiu.bizz.paymanage;

import android.app.Activity;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.mall.bean.WeiXinPayResultBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付: 用服务端返回的参数调起微信, 支付结果由 wxapi.WXPayEntryActivity 通知页面
 */
public class WxPayImpl implements PayImpl {

    @Override
    public void onPay(Activity activity, String payInfo, WeiXinPayResultBean.DataBean wxData, PayCallBack callBack) {
        // wxData must be non-null here, or the first getter throws NullPointerException.
        PayReq req = new PayReq();
        req.appId = wxData.getAppid();
        req.partnerId = wxData.getPartnerid();
        req.prepayId = wxData.getPrepayid();
        req.packageValue = wxData.getPackageValue();
        req.nonceStr = wxData.getNoncestr();
        req.timeStamp = wxData.getTimestamp();
        req.sign = wxData.getSign();
        // sendReq only reports whether the request was handed to WeChat. A false result posts the
        // error event at once.
        if (!Constant.wx_api.sendReq(req)) {
            EventBus.getDefault().post(new EventBean(EventBean.EVENT_PAY_ERROR, "无法调起微信支付"));
        }
    }
}
