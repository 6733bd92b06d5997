/*
 * Handles the arrivalMaintenance request for the navigation screen. NavigationModel sends the map,
 * tied to the view's lifecycle through bindLifecycle, and the listener interprets the JSON reply.
 * Code 0 with a data object passes orderBelongType and isStoreWorker to the view. Code 3006 shows
 * the server's msg as a toast and then fails. Other codes, unreadable replies and network errors
 * reach failResult, the last two with 0.
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.receipt.contract.NavigationContract;
import com.belvador.weixiu.receipt.model.NavigationModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationPresener extends NavigationContract.Presenter {


    private Context context;

    private final String TAG = "NavigationPresener==";

    private NavigationModel navigationModel = new NavigationModel();


    public NavigationPresener(Context context) {
        this.context = context;
    }

    @Override
    public void arrivalMaintenance(Map<String, String> map, boolean openLoading, boolean cancel) {
        navigationModel.arrivalMaintenance(context,map,openLoading,cancel, getView().bindLifecycle(),new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "到达并维修==" + o);

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());

                    int code = jsonObject.optInt("code");

                    // optInt reads a missing or non-numeric code as 0, so such a reply takes this
                    // branch.
                    if (code == 0) {

                        JSONObject data = jsonObject.optJSONObject("data");

                        // When data is absent, neither arrivalMaintenanceResult nor failResult is
                        // called, so the view gets no callback for this reply.
                        if (data!=null) {

                            JSONObject json = jsonObject.optJSONObject("data");


                            String orderBelongType = json.optString("orderBelongType");

                            //0非自由工  1自由工
                            String isStoreWorker = json.optString("isStoreWorker");

                            getView().arrivalMaintenanceResult(orderBelongType,isStoreWorker);

                        }


                    } else if (code == 3006){
                        // 3006 is the only code whose server message is shown to the user, and the
                        // view still receives the code afterwards.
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
                // Reports only while a view is still attached.
                if (getView() != null) {

                    LogUtil.i("network==", "到达并维修==" + ExceptionHandle.handleException(responeThrowable).message);

                    getView().failResult(0);

                }
            }
        });
    }
}
