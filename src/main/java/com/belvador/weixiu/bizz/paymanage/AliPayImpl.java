/*
 * Pays through Alipay. payV2 runs on a new thread, and its result map is handed back to the main
 * thread. There, resultStatus "9000" calls onPaySuccess, and any other status posts
 * EVENT_PAY_ERROR on EventBus with the memo text or "支付失败". wxData is not used.
 */
package com.belvador.weixiu.bizz.paymanage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.mall.bean.WeiXinPayResultBean;
import com.belvador.weixiu.utils.LogsUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝支付: 把订单串交给支付宝, 结果状态 "9000" 为支付成功
 */
public class AliPayImpl implements PayImpl {

    private static final String STATUS_SUCCESS = "9000";

    @Override
    public void onPay(final Activity activity, final String payInfo, WeiXinPayResultBean.DataBean wxData, final PayCallBack callBack) {
        // Created before the worker thread starts and tied to the main looper, so the result
        // handling below runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // 支付宝要求在子线程中调起支付
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // Blocks this worker thread until Alipay returns. The second argument asks the SDK
                // to show its own loading view.
                final Map<String, String> result = payTask.payV2(payInfo, true);
                LogsUtil.pay("支付宝支付结果:" + result);
                // Both the callback and the EventBus post run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (STATUS_SUCCESS.equals(result.get("resultStatus"))) {
                            callBack.onPaySuccess();
                        } else {
                            // An empty or missing memo falls back to "支付失败". For example, a
                            // cancelled payment gives a non-"9000" status and its memo is shown.
                            String memo = result.get("memo");
                            EventBus.getDefault().post(new EventBean(EventBean.EVENT_PAY_ERROR,
                                    TextUtils.isEmpty(memo) ? "支付失败" : memo));
                        }
                    }
                });
            }
        }).start();
    }
}
