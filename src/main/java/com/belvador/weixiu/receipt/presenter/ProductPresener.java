/*
 * Loads product categories and submits new orders for the receipt flow, converting each JSON reply
 * into view callbacks. productType and allProductType both fetch category lists and map each array
 * element to a ProductTypeBean, but they read different keys and treat empty results differently.
 * generateOrder sends a prepared JSONObject and reports only the reply's isBindCar flag. All three
 * methods pass the held Context and the view's lifecycle binding to ProductModel, so the view must
 * be attached when a method is called.
 */
package com.belvador.weixiu.receipt.presenter;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.price.bean.ProductTypeBean;
import com.belvador.weixiu.receipt.contract.ProductContract;
import com.belvador.weixiu.receipt.model.ProductModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPresener extends ProductContract.Presenter {

    /**
     * Handed to every ProductModel call.
     */
    private Context context;
    private ProductModel productModel = new ProductModel();

    public ProductPresener(Context context) {
        this.context = context;
    }

    @Override
    public void productType(Map<String, String> parmas, boolean isShowDialog, boolean isShowErrorAlert) {
        productModel.productType(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","商品类型=="+resultResponse);
                try{
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    // A missing code reads as 0 through optInt and is treated as success.
                    int code=jsonObject.optInt("code");
                    if(code==0){
                        JSONArray array=jsonObject.optJSONArray("data");
                        // Null and empty arrays both lead to failResult(8), unlike allProductType,
                        // where a null array gives an empty success list.
                        if(array!=null){
                            if(array.length()>0){
                                // Presized to the array length, since each element adds one bean.
                                List<ProductTypeBean> productTypeBeanList=new ArrayList<>(array.length());
                                // The length is read once, before the loop starts.
                                int counts = array.length();
                                for(int i=0;i<counts;i++){
                                    JSONObject temp=array.optJSONObject(i);
                                    String id=temp.optString("id");
                                    String name=temp.optString("name");
                                    ProductTypeBean productTypeBean=new ProductTypeBean(id,name);
                                    productTypeBeanList.add(productTypeBean);
                                }
                                getView().productTypeResult(productTypeBeanList);
                            }else{
                                getView().failResult(8);
                            }
                        }else{
                            getView().failResult(8);
                        }
                    }else if(code == 6001){
                        ToastUtil.showMsg("当前没有代理商");
                        getView().failResult(0);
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
                    LogUtil.i("network==", "商品类型==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void allProductType(Map<String, String> parmas, boolean isShowDialog, boolean isShowErrorAlert) {
        // Logs a fixed marker through LogsUtil before the request starts.
        LogsUtil.normal("prsenter");
        productModel.allproductType(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {

                LogUtil.i("network==","商品类型=="+resultResponse);
                try{
                    JSONObject jsonObject=new JSONObject(resultResponse.toString());
                    int code=jsonObject.optInt("code");
                    if(code==0){
                        JSONArray array = jsonObject.optJSONArray("data");
                        // Created before the null check so that the same empty list can be
                        // delivered when data is absent.
                        List<ProductTypeBean> productTypeBeanList=new ArrayList<>();
                        if(array!=null){

                            if(array.length()>0){
                                int counts = array.length();
                                for(int i=0;i<counts;i++){
                                    JSONObject temp = array.optJSONObject(i);
                                    // Top-level categories use bigProductTypeId and
                                    // bigProductTypeName; optString gives "" for either key if it
                                    // is missing.
                                    String id=temp.optString("bigProductTypeId");
                                    String name=temp.optString("bigProductTypeName");
                                    ProductTypeBean productTypeBean=new ProductTypeBean(id,name);
                                    productTypeBeanList.add(productTypeBean);
                                }
                                getView().allProductTypeResult(productTypeBeanList);
                            }else{
                                // An empty array is a failure while a missing array is an empty
                                // success: data:[] gives failResult(6), and a reply with no data
                                // key gives allProductTypeResult with zero items.
                                getView().failResult(6);
                            }
                        }else{
                            //一级商品为空的情况
                            getView().allProductTypeResult(productTypeBeanList);
                        }
                    }else if(code == 6001){
                        ToastUtil.showMsg("当前没有代理商");
                        // Here 6001 itself is forwarded after the toast, whereas productType
                        // forwards 0.
                        getView().failResult(code);
                    }else{
                        getView().failResult(code);
                    }
                }catch (JSONException e){
                    LogsUtil.normal("解析出错");
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {

                    LogUtil.i("network==", "商品类型==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void generateOrder(JSONObject parmas, boolean isShowDialog, boolean isShowErrorAlert) {
        // parmas is a ready JSONObject body rather than a map.
        productModel.generateOrder(context, parmas, isShowDialog, isShowErrorAlert, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object resultResponse) {
                LogUtil.i("network==","生成订单返回=="+resultResponse);
                try{
                    JSONObject jsonObject = new JSONObject(resultResponse.toString());
                    // The reply's code is not read; only data.isBindCar decides what the view
                    // gets.
                    JSONObject data = jsonObject.optJSONObject("data");
                    // optBoolean returns false when isBindCar is missing or not a boolean.
                    boolean isBindCar = data.optBoolean("isBindCar");
                    getView().generateOrderResult(isBindCar);
                }catch (JSONException e){
                    // A parse failure is only printed, and no callback reaches the view in that
                    // case.
                    e.printStackTrace();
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
}
