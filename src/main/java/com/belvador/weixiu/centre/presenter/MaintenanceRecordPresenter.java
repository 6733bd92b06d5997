/*
 * Presenter for maintenance order lists and order actions. conductRecord and completeRecord both
 * call the same model request and differ only in the position (0 or 1) passed to getList and in
 * which view callback receives the list. getList parses the reply and records its "code" in a
 * field that getCode exposes. Because both list requests share that field, getCode reflects
 * whichever reply getList parsed last. immediatelyGo and arrivalMaintenance each trigger a single
 * action and report back through their own result callbacks or failResult.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.centre.contract.MaintenanceRecordContract;
import com.belvador.weixiu.centre.mondel.MaintenanceRecordModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceRecordPresenter extends MaintenanceRecordContract.Presenter {
    /**
     * log标签
     */
    private final String TAG = "MaintenanceRecordPresenter==";
    /**
     * context
     */
    private Context context;
    /**
     * 接口状态码
     */
    private int code;
    private MaintenanceRecordModel maintenanceRecordModel;

    public MaintenanceRecordPresenter(Context context) {
        maintenanceRecordModel = new MaintenanceRecordModel();
        this.context = context;
    }

    @Override
    public void conductRecord(Map<String, Object> map, boolean isDialog, boolean cancelable) {
        // The map and flags reach the model's maintenanceRecord request unchanged.
        maintenanceRecordModel.maintenanceRecord(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "进行中==" + o);
                // Position 0 identifies this list: every failure path inside getList calls
                // failResult(0).
                List<MaintenanceRecordBean> list = getList(o.toString(), 0);
                LogUtil.i("network==", "list==" + list);
                // A null list means getList has already reported the failure, so nothing more is
                // sent to the view.
                if (list != null) {
                    getView().conductResult(list);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "进行中==" + ExceptionHandle.handleException(e).message);
                    // A network error reports the same position 0 that parse failures use.
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void completeRecord(Map<String, Object> map, boolean isDialog, boolean cancelable) {
        // This is the same model call as conductRecord, so the passed map is the only thing that
        // distinguishes the two requests.
        maintenanceRecordModel.maintenanceRecord(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "已完成==" + o);
                List<MaintenanceRecordBean> list = getList(o.toString(), 1);
                if (list != null) {
                    getView().completeResult(list);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "已完成==" + ExceptionHandle.handleException(e).message);
                    // Position 1 marks a failure on the completed list, matching what getList
                    // reports for this request.
                    getView().failResult(1);
                }
            }
        });
    }

    @Override
    public int getCode() {
        return code;
    }

    /**
     * 得到列表
     *
     * @param string
     */
    private List<MaintenanceRecordBean> getList(String string, int position) {
        JSONObject obj;
        try {
            obj = new JSONObject(string);
            int code = obj.optInt("code");
            // The code is stored before branching, so getCode reports failing codes as well as 0.
            this.code = code;
            String msg = obj.optString("msg");
            if (code == 0) {
                JSONArray arr = obj.optJSONArray("data");
                if (arr != null) {
                    if (arr.length() > 0) {
                        List<MaintenanceRecordBean> list = new ArrayList<>();
                        LogUtil.i(TAG, "array.length()==" + arr.length());
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject reserveObjs = arr.optJSONObject(i);
                            String orderId = reserveObjs.optString("orderId");
                            String userId = reserveObjs.optString("userId");
                            String name = reserveObjs.optString("name");
                            String headUrl = reserveObjs.optString("avatar");
                            // optDouble gives NaN, not 0, when "lng" or "lat" is missing.
                            double lng = reserveObjs.optDouble("lng");
                            double lat = reserveObjs.optDouble("lat");
                            String time = reserveObjs.optString("orderTime");
                            String orderAddr = reserveObjs.optString("address");
                            // Several keys differ from their field names: "avatar" feeds headUrl,
                            // "orderTime" feeds time, "address" feeds orderAddr and "secretphone"
                            // feeds phone.
                            String phone = reserveObjs.optString("secretphone");
                            int type = reserveObjs.optInt("orderType");
                            int state = reserveObjs.optInt("orderStatus");
                            String stateDetail = reserveObjs.optString("orderStatusText");
                            String orderBelongType = reserveObjs.optString("orderBelongType");
                            String isStoreWorker = reserveObjs.optString("isStoreWorker");
                            String isFreeRepair = reserveObjs.optString("isFreeRepair");
                            String submitOrderFlag = reserveObjs.optString("submitOrderFlag");
                            LogUtil.i(TAG, "i==" + i);
                            // All sixteen values are positional, so their order must match
                            // MaintenanceRecordBean's constructor parameters exactly.
                            MaintenanceRecordBean maintenanceRecordBean = new MaintenanceRecordBean(orderId,
                                    userId,
                                    name,
                                    headUrl,
                                    lng,
                                    lat,
                                    time,
                                    orderAddr,
                                    phone,
                                    type,
                                    state,
                                    stateDetail,
                                    orderBelongType,
                                    isStoreWorker,
                                    isFreeRepair,
                                    submitOrderFlag);
                            list.add(maintenanceRecordBean);
                        }
                        return list;
                    } else {
                        // The view still receives the position, not 6; the 6 is visible only
                        // through getCode.
                        this.code = 6;
                        getView().failResult(position);
                        LogUtil.i(TAG, "array 长度为 0");
                    }
                } else {
                    LogUtil.i(TAG, "array 空了");
                    // When "data" is missing or is not an array, the code field stays at 0.
                    getView().failResult(position);
                }
            } else {
                // For a non-zero server code the view receives the position rather than the code,
                // and "msg" is only logged.
                getView().failResult(position);
                LogUtil.i(TAG, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the JSONObject constructor can throw here, so on a parse failure the code field
            // keeps its value from the previous reply.
            getView().failResult(position);
        }

        return null;
    }

    @Override
    public void immediatelyGo(Map<String, String> map, boolean isDialog, boolean cancelable) {
        maintenanceRecordModel.immediatelyGo(context, (Map) map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "立即前往==" + o);
                // Any reply counts as success here: the body is logged but never parsed, so a
                // non-zero code still calls immediatelyGoResult.
                getView().immediatelyGoResult();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "到达并维修==" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void arrivalMaintenance(Map<String, String> map, boolean isDialog, boolean cancelable) {
        // The String-valued map goes to the model unchanged.
        maintenanceRecordModel.arrivalMaintenance(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "到达并维修==" + o);
                JSONObject object;
                try {
                    object = new JSONObject(o.toString());
                    int code = object.optInt("code");
                    if (code == 0) {
                        // If "data" is missing or is not an object, a code-0 reply produces no
                        // view callback.
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            String orderBelongType = data.optString("orderBelongType");
                            String isStoreWorker = data.optString("isStoreWorker");
                            getView().arrivalMaintenanceResult(orderBelongType, isStoreWorker);
                        }
                    } else {
                        // Code 3006 differs only in first showing the server's "msg" as a toast.
                        // For example, {"code":3006,"msg":"..."} shows that toast, then calls
                        // failResult(3006).
                        if (code == 3006) {
                            ToastUtil.showMsg(object.optString("msg"));
                            getView().failResult(code);
                        } else {
                            getView().failResult(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "到达并维修==" + o);
                    // An unparseable reply is reported as 0, the same value as a network error.
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "到达并维修==" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }
}
