/*
 * Fetches product categories for the price screen and turns each reply into a list of
 * ProductTypeBean for the view. Both methods send the request through PriceModel with the view's
 * lifecycle transformer, then read the raw reply as JSON. Code 0 yields the parsed list, code 6001
 * also shows a no-agent toast, and every other code, a parse error or a network error goes to
 * failResult. The two methods differ only in endpoint, result callback and the JSON keys read for
 * id and name.
 */
package com.belvador.weixiu.price.presenter;

import android.content.Context;

import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.price.bean.ProductTypeBean;
import com.belvador.weixiu.price.contract.PriceContract;
import com.belvador.weixiu.price.mondel.PriceModel;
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

public class PricePresenter extends PriceContract.Presenter {
    private PriceModel priceModel;
    /**
     * Context passed to every model call.
     */
    private Context context;

    public PricePresenter(Context context) {
        priceModel = new PriceModel();
        this.context = context;
    }

    @Override
    public void productType(Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn) {
        // getView() is called when the request starts, so a view must be attached at that point.
        priceModel.productType(context, map, isShowDialog, isCancelBtn, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "商品类型==" + o);
                try {
                    JSONObject object = new JSONObject(o.toString());
                    int code = object.optInt("code");
                    // Code 0 with a non-empty array delivers the list and an empty array reports
                    // failResult(6); a missing or non-array data field delivers an empty list
                    // rather than a failure.
                    if (code == 0) {
                        JSONArray data = object.optJSONArray("data");
                        List<ProductTypeBean> list = new ArrayList<>();
                        if (data != null) {
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    // Each element supplies id and name, and optString gives an
                                    // empty string for an absent key.
                                    JSONObject object1 = data.optJSONObject(i);
                                    String id = object1.optString("id");
                                    String name = object1.optString("name");
                                    ProductTypeBean productTypeBean = new ProductTypeBean(id, name);
                                    list.add(productTypeBean);
                                }
                                getView().productTypeResult(list);
                            } else {
                                getView().failResult(6);
                            }
                        } else {
                            getView().productTypeResult(list);
                        }
                    } else if (code == 6001) {
                        ToastUtil.showMsg("当前没有代理商");
                        getView().failResult(code);
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported as code 0, the same code used for network errors.
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Network errors are reported only while a view is attached.
                if (getView() != null) {
                    LogUtil.i("network==", "商品类型==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void allTypeProductType(Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn) {
        LogsUtil.normal("prsenter");
        // Same flow as productType, sent to the all-type endpoint.
        priceModel.allTypeProductType(context, map, isShowDialog, isCancelBtn, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "商品类型==" + o);
                try {
                    JSONObject object = new JSONObject(o.toString());
                    int code = object.optInt("code");
                    if (code == 0) {
                        JSONArray data = object.optJSONArray("data");
                        List<ProductTypeBean> list = new ArrayList<>();
                        if (data != null) {
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object1 = data.optJSONObject(i);
                                    // Category entries here use bigProductTypeId and
                                    // bigProductTypeName instead of id and name.
                                    String id = object1.optString("bigProductTypeId");
                                    String name = object1.optString("bigProductTypeName");
                                    ProductTypeBean productTypeBean = new ProductTypeBean(id, name);
                                    list.add(productTypeBean);
                                }
                                getView().allTypeproductTypeResult(list);
                            } else {
                                // As in productType, an empty array is failResult(6) and a missing
                                // array gives an empty list.
                                getView().failResult(6);
                            }
                        } else {
                            getView().allTypeproductTypeResult(list);
                        }
                    } else if (code == 6001) {
                        ToastUtil.showMsg("当前没有代理商");
                        getView().failResult(code);
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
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


}
