/*
 * Declares the backend calls as a Retrofit interface. Each method POSTs to its annotated path;
 * most send the caller's params string as the request body, and every one returns an Observable
 * that emits the raw response body as a String. With Retrofit's RxJava adapter, the request is
 * sent only when the Observable is subscribed.
 */
package com.belvador.weixiu.network.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 功能:网络访问接口
 */
public interface ApiService {
    /**
     * A path with a leading slash resolves against the host root and drops any path part of the
     * base URL.
     */
    @POST("/sso/android/worker/bindWeixin")
    Observable<String> bindWechat(@Body String params);

    @POST("/sso/android/worker/weixinLogin")
    Observable<String> wechatLogin(@Body String params);

    /**
     * Takes no parameters, so no caller-supplied body is sent.
     */
    @POST("/sso/android/worker/getWorkerToken")
    Observable<String> getUserMsg();

    @POST("/ucenter/worker/updateWorkerInfo")
    Observable<String> updateUserMsg(@Body String params);

    @POST("/sso/sendSms")
    Observable<String> getCode(@Body String params);

    @POST("/sso/android/worker/mobileLogin")
    Observable<String> phoneLogin(@Body String params);

    @POST("/sso/android/worker/passwordLogin")
    Observable<String> phoneLoginbyPwd(@Body String params);

    /**
     * Like getUserMsg, this call takes no body from the caller.
     */
    @POST("/sso/logout")
    Observable<String> logout();

    /**
     * Without a leading slash, this path resolves relative to the base URL's own path.
     */
    @POST("upms/user/getUserBinding")
    Observable<String> isBindWechat(@Body String params);

    @POST("/admin/oss/getAccess")
    Observable<String> getUploadImageUrl(@Body String params);

    @POST("/ucenter/user/setUserPassword")
    Observable<String> getBackPwd(@Body String params);

    @POST("/ucenter/worker/upPosition")
    Observable<String> uploadLocation(@Body String params);

    @POST("upms/pushBind/bindPush")
    Observable<String> uploadPushMsg(@Body String params);

    @POST("order/order/getNoReceive")
    Observable<String> homeList(@Body String params);

    @POST("order/order/getOrderDetailByOrderId")
    Observable<String> waitPay(@Body String params);

    @POST("/order/order/receive")
    Observable<String> grabSheet(@Body String params);

    @POST("/ucenter/worker/switchReceive")
    Observable<String> updateReceiptState(@Body String params);

    @POST("order/order/getCarInfo")
    Observable<String> getVehicleMsg(@Body String params);

    @POST("order/order/working")
    Observable<String> arrivalMaintenance(@Body String params);

    @POST("/order/order/gotoing")
    Observable<String> immediatelyGo(@Body String params);

    @POST("/order/extractOrder/applyExtract")
    Observable<String> collectMoney(@Body String params);

    @POST("/order/order/getOrderPageByParam")
    Observable<String> maintenanceRecord(@Body String params);

    @POST("/order/moneyDetailed/getMyIncomeInfo")
    Observable<String> incomeList(@Body String params);

    /**
     * Relative path with no body parameter.
     */
    @POST("ucenter/worker/personal")
    Observable<String> personal();

    @POST("upms/cars/findCarByFellter")
    Observable<String> isAddVehicleMsg(@Body String params);

    @POST("ucenter/worker/addConsumerCar")
    Observable<String> addVehicleMsg(@Body String params);

    @POST("order/order/toPay")
    Observable<String> pay(@Body String params);

    @POST("order/order/confirmPay")
    Observable<String> payConfirm(@Body String params);

    @POST("/order/orderBreakInfo/saveInfo")
    Observable<String> saveOrderBreakInfo(@Body String params);

    @POST("/admin/appVersion/getAppVersion")
    Observable<String> appUpdate(@Body String params);

    @POST("order/order/getPayOrder")
    Observable<String> generateOrder(@Body String params);

    @POST("/order/order/toPayForStore")
    Observable<String> toPayForStore(@Body String params);

    @POST("/ucenter/worker/getMyBindUser")
    Observable<String> myCustomer(@Body String params);

    @POST("/order/infoCommonPara/getMallSwitch")
    Observable<String> isShowMall(@Body String params);

    @POST("/admin/productType/getProductType")
    Observable<String> productType(@Body String params);

    @POST("/admin/product/getProductList")
    Observable<String> productDetails(@Body String params);

    /**
     * allTypeProductType and allTypeProductDetailType post to the same endpoint and differ only in
     * name, so identical params give identical requests.
     */
    @POST("/admin/product/qryAllTypeByAgent")
    Observable<String> allTypeProductType(@Body String params);

    @POST("/admin/product/qryAllTypeByAgent")
    Observable<String> allTypeProductDetailType(@Body String params);

    /**
     * Same path as productDetails apart from the leading slash. The two resolve to the same URL
     * only when the base URL has no path part.
     */
    @POST("admin/product/getProductList")
    Observable<String> searchProduct(@Body String params);

    /**
     * Takes no parameters, so no caller-supplied body is sent.
     */
    @POST("/ucenter/carParts/getAllPartsName")
    Observable<String> getAllPartsName();
}
