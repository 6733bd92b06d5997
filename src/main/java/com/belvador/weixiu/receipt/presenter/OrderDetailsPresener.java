/*
 * Backs the order details screen with two requests, immediatelyGo and arrivalMaintenance. Both are
 * sent through one OrderDetailsModel with the constructor's context and the view's bindLifecycle
 * transformer. Each anonymous listener parses the reply as JSON and branches on its code. Code 0
 * calls that method's own success callback, 3006 shows the server's msg as a toast and then calls
 * failResult with 3006, and any other code goes to failResult. Replies that are not JSON and
 * network errors both report failResult(0), so on failResult a 0 never comes from a server code
 * here.
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.receipt.contract.OrderDetailsContract;
import com.belvador.weixiu.receipt.model.OrderDetailsModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsPresener extends OrderDetailsContract.Presenter {


    private Context context;

    private String TAG = "OrderDetailsPresener==";

    private OrderDetailsModel orderDetailsModel = new OrderDetailsModel();

    public OrderDetailsPresener(Context context) {
        this.context = context;
    }

    @Override
    public void immediatelyGo(Map<String, String> map, boolean openLoading, boolean cancel) {
        orderDetailsModel.immediatelyGo(context,map,openLoading,cancel, getView().bindLifecycle(),new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "立即前往==" + o);

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());

                    // optInt gives 0 for a missing or non-numeric code, which this method treats
                    // as success.
                    int code = jsonObject.optInt("code");

                    if (code == 0) {


                        // Success carries no data, so the view only learns that the request went
                        // through.
                        getView().immediatelyGoResult();

                    }else if(code==3006){

                        ToastUtil.showMsg(jsonObject.optString("msg"));

                        getView().failResult(code);

                    } else{

                        getView().failResult(code);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                    // The raw reply is logged so the text that failed to parse can be inspected.
                    LogUtil.i(TAG,"到达并维修=="+o);
                    getView().failResult(0);

                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {

                    LogUtil.i("network==", "到达并维修==" + ExceptionHandle.handleException(responeThrowable).message);

                    getView().failResult(0);

                }
            }
        });
    }

    @Override
    public void arrivalMaintenance(Map<String, String> map, boolean openLoading, boolean cancel) {
        orderDetailsModel.arrivalMaintenance(context,map,openLoading,cancel, getView().bindLifecycle(),new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "到达并维修==" + o);

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());

                    int code = jsonObject.optInt("code");

                    if (code == 0) {

                        // orderBelongType and isStoreWorker are read from the data object, and
                        // optString gives a default string for any field that is absent.
                        JSONObject json = jsonObject.optJSONObject("data");

                        String orderBelongType = json.optString("orderBelongType");

                        //0非自由工  1自由工
                        String isStoreWorker = json.optString("isStoreWorker");

                        getView().arrivalMaintenanceResult(orderBelongType,isStoreWorker);

                    }  else if (code == 3006){
                        // The toast shows the server's msg text, and the code is still reported so
                        // the view can react to 3006.
                        ToastUtil.showMsg(jsonObject.optString("msg"));
                        getView().failResult(code);
                    }else{

                        getView().failResult(code);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    LogUtil.i(TAG,"到达并维修=="+o);
                    getView().failResult(0);

                }


            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Network failures are reported only while a view is attached, and always as 0.
                if (getView() != null) {

                    LogUtil.i("network==", "到达并维修==" + ExceptionHandle.handleException(responeThrowable).message);

                    getView().failResult(0);

                }
            }
        });
    }
}
