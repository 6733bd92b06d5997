/*
 * Fetches one order's details through OrderDetailModel and turns the JSON reply into an
 * OrderDetailBean for the view. getOrderDetailDataByOrderId starts the request, the listener's
 * onNext reads the reply envelope, and parseOrderDetailResponse with parseAccessoriesInfo copies
 * the fields into the bean and its list of ProductDetails. The presenter holds only the Context
 * and the model it creates, so separate requests share no other state.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.bean.OrderDetailBean;
import com.belvador.weixiu.centre.contract.OrderDetailContract;
import com.belvador.weixiu.centre.mondel.OrderDetailModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getView() must return an attached view both when a request starts and when its reply or error
 * arrives, since neither path here checks it for null.
 */
public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    private final Context context;
    private final OrderDetailModel orderDetailModel;

    public OrderDetailPresenter(Context context) {
        this.context = context;
        orderDetailModel = new OrderDetailModel();
    }

    @Override
    public void getOrderDetailDataByOrderId(String orderId) {
        orderDetailModel.requestOrderDetailByOrderId(context, orderId, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "收益列表==" + o);
                try {
                    JSONObject jsonData = new JSONObject(o.toString());
                    // optInt returns 0 when "code" is missing or not a number, so a reply such as
                    // {"data":{...}} with no code is still handled as success.
                    int code = jsonData.optInt("code");
                    if(code == 0){
                        // If data is absent, optJSONObject yields null and the view receives an
                        // empty OrderDetailBean rather than a failure.
                        getView().onResponseOrderDetailData(parseOrderDetailResponse(jsonData.optJSONObject("data")));
                    }
                } catch (JSONException e) {
                    // Reached when the reply text is not a JSON object; it passes 0 as the failure
                    // code, the same value used for a transport error.
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                getView().failResult(0);
            }
        });
    }

    /**
     * Every field is read with opt methods, so a missing key leaves "" for strings and 0 for ints
     * instead of throwing; a null object returns a bean with nothing set.
     */
    private OrderDetailBean parseOrderDetailResponse(JSONObject orderDetailJson) {
        OrderDetailBean orderDetailData = new OrderDetailBean();
        if (orderDetailJson != null) {
            orderDetailData.setOrderId(orderDetailJson.optString("orderId"));
            orderDetailData.setOrderStatus(orderDetailJson.optInt("orderStatus"));
            orderDetailData.setOrderStatusText(orderDetailJson.optString("orderStatusText"));
            orderDetailData.setOrderType(orderDetailJson.optInt("orderType"));
            orderDetailData.setAddress(orderDetailJson.optString("address"));
            orderDetailData.setName(orderDetailJson.optString("name"));
            orderDetailData.setAvatar(orderDetailJson.optString("avatar"));
            orderDetailData.setSecretphone(orderDetailJson.optString("secretphone"));
            orderDetailData.setServiceFeeKey(orderDetailJson.optString("serviceFeeKey"));
            orderDetailData.setServiceFeeValue(orderDetailJson.optString("serviceFeeValue"));
            orderDetailData.setTotalAmount(orderDetailJson.optString("totalAmount"));
            orderDetailData.setActualAmount(orderDetailJson.optString("actualAmount"));
            orderDetailData.setDiscountKey(orderDetailJson.optString("discountKey"));
            orderDetailData.setDiscountValue(orderDetailJson.optString("discountValue"));
            orderDetailData.setBatteryCouponKey(orderDetailJson.optString("batteryCouponKey"));
            orderDetailData.setBatteryCouponValue(orderDetailJson.optString("batteryCouponValue"));
            orderDetailData.setPaymentType(orderDetailJson.optString("paymentType"));
            orderDetailData.setOrderTime(orderDetailJson.optString("orderTime"));
            orderDetailData.setAccessoriesInfo(parseAccessoriesInfo(orderDetailJson.optJSONArray("accessoriesInfo")));
        }
        return orderDetailData;
    }

    /**
     * Builds one ProductDetails per object entry and skips entries that are not objects; for
     * [{"id":"a","number":2}, 5] it returns one item with id "a", number 2 and empty cover, name
     * and price. A null or empty array gives an empty list, never null.
     */
    private List<ProductDetails> parseAccessoriesInfo(JSONArray jsonArray) {
        List<ProductDetails> accessoriesInfos = new ArrayList<>();
        if(jsonArray != null){
            int lenght = jsonArray.length();
            if(lenght > 0){
                for (int i =0; i < lenght; i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if(jsonObject != null){
                        ProductDetails accessoriesInfo = new ProductDetails(jsonObject.optString("id"),
                                jsonObject.optString("cover"),
                                jsonObject.optString("name"),
                                jsonObject.optString("price"),
                                jsonObject.optInt("number"));
                        accessoriesInfos.add(accessoriesInfo);
                    }
                }
            }
        }
        return accessoriesInfos;
    }
}
