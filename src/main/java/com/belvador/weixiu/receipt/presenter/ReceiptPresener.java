/*
 * Drives the home order list, the mall-visibility flag and order grabbing, translating each JSON
 * reply from ReceiptModel into view callbacks. Each public method passes the held Context, its
 * parameters and the view's lifecycle binding to one model call, then parses the reply in an
 * anonymous listener. A code of 0 with the expected data leads to a typed result callback. Other
 * outcomes become failResult with either the server's code or a locally chosen number. Network
 * errors are reported only while a view is attached.
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.receipt.bean.ReceiptBean;
import com.belvador.weixiu.receipt.contract.ReceiptContract;
import com.belvador.weixiu.receipt.model.ReceiptModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptPresener extends ReceiptContract.Presenter {


    /**
     * Log tag for the parsing messages in homeList and grabSheet.
     */
    private final String TAG="ReceiptPresener==";

    /**
     * A single model instance shared by all three requests.
     */
    private ReceiptModel homeListModel = new ReceiptModel();
    private Context context;
    public ReceiptPresener(Context context)
    {
        this.context = context;
    }
    @Override
    public void homeList(Map<String,String> parmas,boolean isShowDialog,boolean isShowErrorAlert)
    {
        homeListModel.homeList(context,parmas,isShowDialog,isShowErrorAlert, getView().bindLifecycle() ,new ObserverResponseListener(){
            @Override
            public void onNext(Object resultResponse)
            {
                LogUtil.i("network==","首页列表=="+resultResponse);
                try
                {
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    // optInt turns a missing code into 0, which is treated as success.
                    int code=jsonObject.optInt("code");
                    if(code==0)
                    {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array!=null){
                            if (array.length()>0){
                                // Presized to the array length; each element adds one bean, so
                                // list.size() below equals array.length().
                                List<ReceiptBean> list = new ArrayList<>(array.length());
                                for (int i = 0;i<array.length();i++){
                                    //解析数据
                                    JSONObject homeObj = array.optJSONObject(i);
                                    String id = homeObj.optString("id");
                                    String userId = homeObj.optString("userId");
                                    LogUtil.i(TAG,"username=="+userId);
                                    LogUtil.i(TAG,"i=="+i);
                                    String type = homeObj.optString("type");
                                    String orderTime = homeObj.optString("orderTime");
                                    // optDouble gives NaN when lng or lat is absent or not
                                    // numeric, so a ReceiptBean can carry NaN coordinates.
                                    double lng = homeObj.optDouble("lng");
                                    double lat = homeObj.optDouble("lat");
                                    String orderAddr = homeObj.optString("orderAddress");
                                    String orderBelongType = homeObj.optString("orderBelongType");
                                    // isStoreWorker is kept as a string, not parsed into a
                                    // boolean.
                                    String isStoreWorker = homeObj.optString("isStoreWorker");

                                    ReceiptBean homeBean = new ReceiptBean(id,userId,type,orderTime,lng,lat,orderAddr,orderBelongType,isStoreWorker);
                                    list.add(homeBean);
                                }
                                // The size is passed alongside the list; for a data array of 5
                                // orders, both carry 5.
                                getView().homeListResult(list,list.size());
                            }else {
                                //list长度为0
                                LogUtil.i(TAG,"array 长度 0");
                                // An empty array reports 6 and a missing array reports 8, so the
                                // view can distinguish the two cases.
                                getView().failResult(6);
                            }
                        }else {
                            LogUtil.i(TAG,"array null");
                            getView().failResult(8);
                        }
                    }else{
                        LogUtil.i(TAG,"返回码不等于 0");
                        // msg is only logged; the view gets the numeric code.
                        String msg = jsonObject.optString("msg");
                        LogUtil.i(TAG,msg);
                        getView().failResult(code);
                    }
                }
                catch(JSONException e)
                {
                    LogUtil.i(TAG,"异常");
                    e.printStackTrace();
                    // Malformed JSON reports 9, which is separate from the 0 used for network
                    // errors.
                    getView().failResult(9);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable)
            {
                if (getView() != null) {
                    LogUtil.i("network==", "首页列表==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });

    }

    @Override
    public void isShowMall(Map<String, String> parmas, boolean isShowDialog, boolean isShowErrorAlert) {
        homeListModel.isShowMall(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","是否显示商城=="+resultResponse);
                try{
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    int code=jsonObject.optInt("code");
                    if(code==0){
                        // getBoolean throws if data is absent or not a boolean, which lands in the
                        // catch and produces failResult(0).
                        boolean isShowMallFlag = jsonObject.getBoolean("data");
                            getView().isShowMallResult(isShowMallFlag);
                    }else{
                        getView().failResult(code);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    LogUtil.i("network==","添加车辆信息返回=="+e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {
                    LogUtil.i("network==", "支付信息返回==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void grabSheet(Map<String,String> parmas,boolean isShowDialog,boolean isShowErrorAlert) {
        // Claims an order; on success the view receives the secretphone value from data.
        homeListModel.grabSheet(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","抢单返回=="+resultResponse);
                try{
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    int code=jsonObject.optInt("code");
                    if(code==0){
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data!=null){
                            // optString gives "" if secretphone is missing, and that value is
                            // still sent as success.
                            String secretphone = data.optString("secretphone");
                            getView().grabSheetResult(secretphone);
                        }else {
                            // Runs on code 0 only when data is absent.
                            getView().failResult(0);
                        }
                    }else if (code==3000){
                        // 3000 is forwarded as-is, while 3001, 3004, 3007 and 3008 below all
                        // collapse to 11; each of these five shows the server's msg as a toast
                        // after the view has been told.
                        getView().failResult(code);
                        ToastUtil.showMsg(jsonObject.optString("msg"));
                    }else if (code==3001){
                        getView().failResult(11);
                        ToastUtil.showMsg(jsonObject.optString("msg"));
                    }else if (code==3004){
                        getView().failResult(11);
                        ToastUtil.showMsg(jsonObject.optString("msg"));
                    }else if (code==3007){
                        getView().failResult(11);
                        ToastUtil.showMsg(jsonObject.optString("msg"));
                    }else if (code==3008){
                        getView().failResult(11);
                        ToastUtil.showMsg(jsonObject.optString("msg"));
                    }else {//抢单失败
                        // Any other non-zero code becomes 10 and its msg is only logged; for
                        // example, code 3002 gives failResult(10).
                        String msg = jsonObject.optString("msg");
                        LogUtil.i("ReceiptPresener==",msg);
                        getView().failResult(10);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    // Malformed JSON also reports 10, the same value as an unrecognised server
                    // code.
                    getView().failResult(10);
                }
            }
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {
                    LogUtil.i("network==", "抢单返回==" + ExceptionHandle.handleException(responeThrowable).message);
                    // Network failures here use 10, not the 0 used by the other onError handlers
                    // in this class.
                    getView().failResult(10);
                }
            }
        });
    }
}
