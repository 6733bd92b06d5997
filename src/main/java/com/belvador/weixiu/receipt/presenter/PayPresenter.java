/*
 * Turns payment-related server replies into view callbacks for the receipt screens. Each public
 * method hands its arguments, the held Context and the view's lifecycle binding to one PayModel
 * call, then parses the JSON reply in an anonymous listener. For pay, payTip and waitPay, a code
 * of 0 with the expected data leads to a result callback and anything else leads to failResult.
 * Transport errors arrive in onError and are reported as failResult(0) only while a view is
 * attached. The view must be attached when a method is called, because getView().bindLifecycle()
 * is read before the request starts.
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.receipt.bean.PayMsgBean;
import com.belvador.weixiu.receipt.contract.PayContract;
import com.belvador.weixiu.receipt.model.PayModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends PayContract.Presenter{

    /**
     * Passed into every PayModel call; set once in the constructor.
     */
    private Context context;
    /**
     * One model instance per presenter, shared by all four requests.
     */
    private PayModel payModel = new PayModel();

    public PayPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void pay(Map<String, Object> parmas, int payType, boolean isShowDialog, boolean isShowErrorAlert) {
        payModel.pay(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","支付返回=="+resultResponse);
                try{
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    // optInt yields 0 when "code" is absent or not numeric, so a reply without a
                    // code is handled as success.
                    int code=jsonObject.optInt("code");
                    if(code==0){
                        // optJSONObject returns null when "data" is missing or not an object,
                        // which sends control to the else branch.
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        if(jsonObject1!=null){
                            // If codeUrl is absent, optString yields "" and payResult still fires
                            // with it.
                            String codeUrl = jsonObject1.optString("codeUrl");
                            getView().payResult(codeUrl);
                        }else{
                            // In this branch code is always 0, so the view receives failResult(0),
                            // the same value used for parse and network errors.
                            getView().failResult(code);
                        }
                    }else{
                        getView().failResult(code);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    // Malformed JSON is reported with 0, so the view cannot tell it apart from a
                    // code-0 reply that lacks data.
                    getView().failResult(0);
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // The null check skips reporting when no view is attached at the time the error
                // arrives.
                if (getView() != null) {

                    LogUtil.i("network==", "支付返回==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void payTip(Map<String, Object> parmas, int payType, boolean isShowDialog, boolean isShowErrorAlert) {
        // Follows the same flow as pay, but against the confirmation-tip call, and it reads a
        // boolean data field instead of an object.
        payModel.payConfirmTip(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","支付返回=="+resultResponse);
                try{
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    int code=jsonObject.optInt("code");
                    if(code==0){

                        // getBoolean throws JSONException if data is missing or not a boolean (the
                        // strings "true" and "false" are accepted), and the catch turns that into
                        // failResult(0).
                        boolean data=jsonObject.getBoolean("data");
                        if(data){
                            // The view gets an empty string; nothing in the reply beyond the flag
                            // is forwarded.
                            getView().payTipResult("");
                        }else{
                            // A false flag on a code-0 reply reaches the view as failResult(0).
                            getView().failResult(code);
                        }
                    }else{
                        getView().failResult(code);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    getView().failResult(0);
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {

                    LogUtil.i("network==", "支付返回==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void waitPay(String order, boolean isShowDialog, boolean isShowErrorAlert) {
        // Looks up the payment breakdown for one order string and hands the raw reply to
        // payMsgAnalysis for parsing.
        payModel.waitPay(context, order, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","待支付返回=="+resultResponse);
                payMsgAnalysis(resultResponse.toString());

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

    /**
     * Parses the pending-payment reply in two stages: on a code-0 reply with data, it first sends
     * the fee labels and values, then tries the accessory list. Because getPayMsgResult fires
     * before the array is checked, a reply with fees but no usable accessory array produces both
     * getPayMsgResult and then failResult(11) or failResult(12).
     */
    private  void payMsgAnalysis(String result) {
        try{
            JSONObject jsonObject=new JSONObject(result);
            int code=jsonObject.optInt("code");
            if(code==0){
                JSONObject data = jsonObject.optJSONObject("data");
                if (data!=null){
                    // Each field uses optString, so a missing key becomes an empty string rather
                    // than an error.
                    String serviceNameKey = data.optString("serviceFeeKey");//服务费-标签名称
                    String serviceFeeValue = data.optString("serviceFeeValue");//服务费-标签值
                    String handServiceFeeKey = data.optString("handServiceFeeKey");//人工费-标签名称
                    String handServiceFeeValue = data.optString("handServiceFeeValue");//人工费-标签值
                    String totalAmount = data.optString("totalAmount");//合计费用-标签值
                    String actualAmount = data.optString("actualAmount");//实付费用-标签值
                    String discountKey = data.optString("discountKey");//优惠金额-标签名称
                    String discountValue = data.optString("discountValue");//优惠金额-标签值
                    String batteryCouponKey = data.optString("batteryCouponKey");//电池券抵扣-标签名称
                    String batteryCouponValue = data.optString("batteryCouponValue");//电池券抵扣-标签值
                    // The constructor's argument order differs from the read order above
                    // (discountValue is second, totalAmount third), so align any new field with
                    // the constructor, not with this list.
                    PayMsgBean payMsgBean = new PayMsgBean(serviceNameKey,discountValue,totalAmount,serviceFeeValue,discountKey,batteryCouponValue,actualAmount,batteryCouponKey,
                            handServiceFeeKey,handServiceFeeValue);
                    getView().getPayMsgResult(payMsgBean);
                    JSONArray productListJSONArr = data.optJSONArray("accessoriesInfo");
                    if (productListJSONArr!=null) {
                        if (productListJSONArr.length()>0){
                            List<ProductDetails> productDetailsList = new ArrayList<>();
                            for (int i = 0;i<productListJSONArr.length();i++){
                                // Non-object entries yield null and are skipped, so the list can
                                // be shorter than the array; for example, three entries with one
                                // plain string among them give two products.
                                JSONObject returnJsonObj = productListJSONArr.optJSONObject(i);
                                if (returnJsonObj!=null) {
                                    String productId = returnJsonObj.optString("id");
                                    String productName = returnJsonObj.optString("name");
                                    String productCoverUrl = returnJsonObj.optString("cover");
                                    String productPrice = returnJsonObj.optString("price");
                                    // optInt makes a missing or non-numeric number count as 0.
                                    int productCount = returnJsonObj.optInt("number");
                                    // The argument order is id, cover, name, price, count, which
                                    // is not the order in which the fields are read.
                                    ProductDetails productDetails = new ProductDetails(productId,productCoverUrl,productName,productPrice,productCount);
                                    productDetailsList.add(productDetails);
                                }
                            }
                            getView().getProductListResult(productDetailsList);
                        }else {
                            //配件列表为空
                            getView().failResult(11);
                        }
                    }else{
                        //没有配件信息
                        getView().failResult(12);
                    }
                }else{
                    //订单的返回数据异常
                    getView().failResult(13);
                }
            }else {
                // Non-zero server codes pass through unchanged, so a server code of 11, 12 or 13
                // would look to the view like the locally chosen values above.
                getView().failResult(code);
            }
        } catch (JSONException e) {
            //获取返回数据异常
            e.printStackTrace();
            // Malformed JSON shares 13 with the case where data is missing.
            getView().failResult(13);
        }
    }

    @Override
    public void toPayForStore(Map<String, String> maps, boolean isShowDialog, boolean isShowErrorAlert) {
        // Takes a String-valued map, unlike pay and payTip.
        payModel.toPayForStore(context, maps, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","门店包修订单支付接口信息返回=="+resultResponse);
                try {
                    // Unlike the other onNext handlers in this class, this one checks the view
                    // before parsing, so a reply that arrives with no view attached is dropped.
                    if (getView() != null) {
                        JSONObject jsonObject = new JSONObject(resultResponse.toString());
                        int code = jsonObject.optInt("code");
                        // Both branches forward msg, so the view receives the same callback
                        // whatever the code is and must read msg to tell outcomes apart; optString
                        // gives "" when msg is absent.
                        if (code==0){
                            getView().toPayForStoreResult(jsonObject.optString("msg"));
                        }else {
                            getView().toPayForStoreResult(jsonObject.optString("msg"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    LogUtil.i("network==","门店包修订单支付接口信息返回=="+e.toString());
                    getView().failResult(0);
                }
            }
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {
                    getView().failResult(0);
                    LogUtil.i("network==", "门店包修订单支付接口返回==" + ExceptionHandle.handleException(responeThrowable).message);
                }
            }
        });
    }
}
