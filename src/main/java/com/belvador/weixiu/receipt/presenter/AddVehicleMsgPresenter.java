/*
 * Connects the add-vehicle screen to AddVehicleMsgModel. Each contract method starts a request
 * through the model, passing the context from the constructor, the caller's flags and the view's
 * bindLifecycle transformer, and an anonymous listener turns the reply into a view callback. The
 * listener reads the body as JSON and treats a code of 0 as success; any other code, a parse
 * failure or a network error goes to failResult. getUploadImageUrl also unpacks the data object
 * into an UploadImageBean for the view. getView() is called as soon as a request starts, so a view
 * must be attached by then.
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.belvador.weixiu.common.bean.UploadImageBean;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.receipt.contract.AddVehicleMsgContract;
import com.belvador.weixiu.receipt.model.AddVehicleMsgModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVehicleMsgPresenter extends AddVehicleMsgContract.Presenter {


    private Context context;

    /**
     * One model instance serves every request made by this presenter.
     */
    private AddVehicleMsgModel addVehicleMsgModel = new AddVehicleMsgModel();

    public AddVehicleMsgPresenter(Context context) {

        this.context = context;

    }


    @Override
    public void addVehicleMsg(Map<String, String> map, boolean openLoading, boolean cancel) {

        addVehicleMsgModel.addVehicleMsg(context, map,openLoading,  cancel, getView().bindLifecycle(),new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "添加车辆信息返回==" + o);


                try {



                    JSONObject jsonObject = new JSONObject(o.toString());

                    // optInt returns 0 when the key is missing or not numeric, so a body without a
                    // code counts as success.
                    int code = jsonObject.optInt("code");

                    if (code == 0) {

                        getView().addVehicleMsgResult();

                    }else{

                        getView().failResult(code);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                    LogUtil.i("network==", "添加车辆信息返回==" + e.toString());

                    // Here 0 stands for a reply that is not valid JSON, and the view cannot tell
                    // it apart from the network failure below, which also reports 0.
                    getView().failResult(0);

                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {


                // Reports only while a view is still attached.
                if (getView() != null) {

                    getView().failResult(0);

                    LogUtil.i("network==", "添加车辆信息返回==" + ExceptionHandle.handleException(responeThrowable).message);

                }

            }
        });

    }


    @Override
    public void getUploadImageUrl( boolean openLoading, boolean cancel) {

        addVehicleMsgModel.getUploadImageUrl(context, openLoading,  cancel, getView().bindLifecycle(),new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "获取上传图片地址==" + o);


                try {



                    JSONObject jsonObject = new JSONObject(o.toString());

                    int code = jsonObject.optInt("code");

                    if (code == 0) {

                        JSONObject json = jsonObject.optJSONObject("data");

                        // A success code without a data object still counts as failure, and
                        // failResult then receives 0, because code is 0 on this branch.
                        if ( json != null ) {

                            String accessId = json.optString("accessId");

                            String host = json.optString("host");

                            String dir = json.optString("dir");

                            String path = json.optString("path");

                            // Missing fields do not fail here, because optString falls back to a
                            // default string, which is passed on in the bean.
                            String accessKey = json.optString("accessKeySecret");

                            UploadImageBean uploadImageBeans = new UploadImageBean(accessId,host,dir,path,accessKey);

                            getView().getUploadImageUrlResult(uploadImageBeans);

                        }else{
                            getView().failResult(code);
                        }



                    }else{

                        getView().failResult(code);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                    LogUtil.i("network==", "添加车辆信息返回==" + e.toString());

                    getView().failResult(0);

                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {


                if (getView() != null) {

                    getView().failResult(0);

                    LogUtil.i("network==", "添加车辆信息返回==" + ExceptionHandle.handleException(responeThrowable).message);

                }

            }
        });

    }


}
