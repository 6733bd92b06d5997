/*
 * Loads product details for ProductDetailFragment and turns each JSON reply into what the view
 * expects. productDetails builds ProductDetails objects by hand from the data array.
 * allTypeProductDetails instead lets Gson map the whole reply onto OuterProductDetails and passes
 * on its data list. Both first store the raw reply text in the "user_msg" preferences under
 * "typeId", then branch on the reply's code. The 6001 no-agent case, a missing data array,
 * malformed JSON and network errors all end in failResult, which the fragment uses to roll back
 * paging and stop its refresh animation.
 */
package com.belvador.weixiu.price.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.price.bean.OuterProductDetails;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.price.contract.ProductDetailContract;
import com.belvador.weixiu.price.mondel.PriceModel;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class ProductDetailPresenter extends ProductDetailContract.Presenter {


    /**
     * Shared by both requests; it keeps no per-request state.
     */
    private final PriceModel priceModel;
    private final Context context;

    public ProductDetailPresenter(Context context) {
        this.context = context;
        priceModel = new PriceModel();
    }

    @Override
    public void productDetails(Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn) {
        // bindLifecycle comes from the view, so the request is tied to the fragment's lifecycle.
        priceModel.productDetails(context, map, isShowDialog, isCancelBtn,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "商品详情==" + o);
                // The raw reply is written before parsing, so error replies and malformed text
                // also overwrite the stored value; commit writes synchronously.
                SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
                editor.putString("typeId", o.toString());
                editor.commit();
                try {
                    JSONObject object = new JSONObject(o.toString());
                    int code = object.optInt("code");
                    // Code 0 with entries delivers the list; an empty array reports 8 and a
                    // missing array reports 0.
                    if (code == 0) {
                        JSONArray data = object.optJSONArray("data");
                        List<ProductDetails> list = new ArrayList<>();
                        if (data != null) {
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object1 = data.optJSONObject(i);
                                    String id = object1.optString("id");
                                    String iconUrl = object1.optString("iconUrl");
                                    String name = object1.optString("name");
                                    String sellPrice = object1.optString("sellPrice");
                                    // Each entry keeps id, iconUrl, name and sellPrice as strings,
                                    // and absent keys become empty strings.
                                    ProductDetails productDetails = new ProductDetails(id, iconUrl, name, sellPrice);
                                    list.add(productDetails);
                                }
                                getView().productDetailsResult(list);
                            } else {
                                getView().failResult(8);
                            }
                        } else {
                            getView().failResult(0);
                        }
                    } else if (code == 6001) {
                        ToastUtil.showMsg("当前没有代理商");
                        getView().failResult(0);
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Network errors reach the view only while it is attached.
                if (getView() != null) {
                    LogUtil.i("network==", "商品详情==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void allTypeProductDetails(Map<String, Object> map, boolean isShowDialog, boolean isCancelBtn) {
        priceModel.allTypeProductDetailType(context, map, isShowDialog, isCancelBtn,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "allTypeProductDetails->商品详情==" + o);
                SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
                editor.putString("typeId", o.toString());
                editor.commit();
                try {
                    JSONObject object = new JSONObject(o.toString());
                    int code = object.optInt("code");
                    if (code == 0) {
                        // The JSONObject parse only checks the code and whether data is an array;
                        // the objects handed to the view come from the Gson parse of the same
                        // text.
                        JSONArray data = object.optJSONArray("data");
                        Gson gson = new Gson();

                        // Gson maps the whole reply; the fragment then picks one DataBean by index
                        // and lists its product type array.
                        OuterProductDetails outerProductDetails = gson.fromJson(o.toString(), OuterProductDetails.class);

                        List<ProductDetails> list = new ArrayList<>();
                        if (data != null) {
                            // An empty data array is still delivered, and the fragment treats an
                            // empty list as no data.
                            getView().allTypeProductDetailsResult(outerProductDetails.getData());
                        } else {
                            getView().failResult(0);
                        }
                    } else if (code == 6001) {
                        ToastUtil.showMsg("当前没有代理商");
                        getView().failResult(0);
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    // Malformed JSON never reaches the view's result method, only failResult(0).
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (getView() != null) {
                    LogUtil.i("network==", "商品详情==" + ExceptionHandle.handleException(responeThrowable).message);
                    getView().failResult(0);
                }
            }
        });
    }
}
