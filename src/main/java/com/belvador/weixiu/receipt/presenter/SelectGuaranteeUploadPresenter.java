/*
 * Presenter for a screen that fetches a vehicle's warranty data, image upload credentials and the
 * list of part names, and that saves an order's repair-coverage decision and submits a store
 * payment for it. Each public method passes its request to one shared model, together with the
 * stored context and the view's lifecycle binding. A listener then parses the JSON reply and sends
 * it to a view callback. In the three fetch methods, a reply "code" of 0 means success and any
 * other value goes to failResult. In every method, JSON parse errors and transport errors report
 * failResult(0).
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.receipt.bean.AllPartsNameBean;
import com.belvador.weixiu.receipt.bean.VehicleMsgBean;
import com.belvador.weixiu.receipt.contract.SelectGuaranteeUploadContract;
import com.belvador.weixiu.receipt.model.SelectGuaranteeUploadModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGuaranteeUploadPresenter extends SelectGuaranteeUploadContract.Presenter {
    /**
     * Handed to each model request along with the caller's dialog and error-display flags.
     */
    private Context context;
    /**
     * One model instance is shared by all five requests; it makes the network calls and delivers
     * each reply to the listener passed with it.
     */
    private SelectGuaranteeUploadModel selectGuaranteeUploadModel = new SelectGuaranteeUploadModel();

    public SelectGuaranteeUploadPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getVehicleMsg(Map<String, String> parms, boolean isShowDialog, boolean isShowError) {
        // getView() is dereferenced here for bindLifecycle, so a view must already be attached
        // when this method is called.
        selectGuaranteeUploadModel.getVehicleMsg(context, parms, isShowDialog, isShowError, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "获取车辆三包信息返回==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // optInt returns 0 when "code" is missing or not numeric, so a reply without a
                    // code takes the success branch and is parsed as a bean.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        // Gson maps the whole reply text, not just a data field, so VehicleMsgBean
                        // is matched against the top-level reply.
                        VehicleMsgBean vehicleMsgBean = gson.fromJson(o.toString(), VehicleMsgBean.class);
                        getView().getVehicleMsgResult(vehicleMsgBean);
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    // Reached when the reply text is not a JSON object; failResult gets 0 because
                    // no server code could be read.
                    e.printStackTrace();
                    LogUtil.i("network==", "获取车辆三包信息返回==" + e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Reports only while getView() returns a view; ExceptionHandle resolves the
                // error's message for the log alone.
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "获取车辆三包信息返回==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void getUploadImageUrl(boolean isShowDialog, boolean isShowError) {
        // Fetches the values a later image upload needs and hands them to the view as one
        // UploadImageBean.
        selectGuaranteeUploadModel.getUploadImageUrl(context, isShowDialog, isShowError, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The response carries upload credentials, so it is not logged
                LogUtil.i("network==", "获取上传图片地址==");
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // The credentials sit under "data". A success code with no data object
                        // still ends in failResult, and because code is 0 on that path the view
                        // receives failResult(0).
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject != null) {
                            // optString gives empty text instead of null for a missing key, so
                            // absent fields reach UploadImageBean as empty strings.
                            String accessId = jsonObject.optString("accessId");
                            String host = jsonObject.optString("host");
                            String dir = jsonObject.optString("dir");
                            String path = jsonObject.optString("path");
                            // The reply's accessKeySecret value is carried under the name
                            // accessKey; the argument order must match the UploadImageBean
                            // constructor.
                            String accessKey = jsonObject.optString("accessKeySecret");
                            UploadImageBean imageBean = new UploadImageBean(accessId, host, dir, path, accessKey);
                            getView().getUploadImageUrlResult(imageBean);
                        } else {
                            getView().failResult(code);
                        }

                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "添加车辆信息返回==" + e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "添加车辆信息返回==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void getAllPartsInfo(boolean isShowDialog, boolean isShowError) {
        // The interface method getAllPartsInfo delegates to the model's getAllPartsName.
        selectGuaranteeUploadModel.getAllPartsName(context, isShowDialog, isShowError, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "获取车辆部件信息返回==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        // As with vehicle data, the entire reply is mapped, so AllPartsNameBean is
                        // matched against the top-level reply.
                        AllPartsNameBean allPartsNameBean = gson.fromJson(o.toString(), AllPartsNameBean.class);
                        getView().getAllPartsNameResult(allPartsNameBean);
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "获取车辆部件信息返回==" + e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "获取车辆部件信息返回==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    @Override
    public void saveOrderBreakInfo(Map<String, String> parms, boolean isShowDialog, boolean isShowError) {
        // Unlike the fetch methods, every server code is delivered through
        // saveOrderBreakInfoResult; failResult is used only for parse and transport errors.
        selectGuaranteeUploadModel.saveOrderBreakInfo(context, parms, isShowDialog, isShowError, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "车辆是否包修信息返回==" + o);
                try {
                    // The view is checked before parsing, so a reply that arrives with no view
                    // attached is logged and then dropped.
                    if (getView() != null) {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        int code = jsonObject.optInt("code");
                        // Both branches pass the server's "msg" text to the same callback. For
                        // example, code 0 with msg "ok" and code 5 with msg "denied" reach the
                        // view the same way, so the view can judge the outcome only from the text.
                        if (code == 0) {
                            String msg = jsonObject.optString("msg");
                            getView().saveOrderBreakInfoResult(msg);
                        } else {
                            getView().saveOrderBreakInfoResult(jsonObject.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "车辆是否包修信息返回==" + e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "车辆是否包修信息返回==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }

    //门店包修订单支付接口
    @Override
    public void toPayForStore(Map<String, String> parms, boolean isShowDialog, boolean isShowError) {
        // Reply handling mirrors saveOrderBreakInfo: for any code, the view gets the "msg" text
        // through toPayForStoreResult, and failResult only on parse or transport errors.
        selectGuaranteeUploadModel.toPayForStore(context, parms, isShowDialog, isShowError, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "门店包修订单支付接口信息返回==" + o);
                try {
                    if (getView() != null) {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            String msg = jsonObject.optString("msg");
                            getView().toPayForStoreResult(msg);
                        } else {
                            getView().toPayForStoreResult(jsonObject.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "门店包修订单支付接口信息返回==" + e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "门店包修订单支付接口返回==" + ExceptionHandle.handleException(e).message);
                }
            }
        });
    }
}
