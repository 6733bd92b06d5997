/*
 * Runs a product search through SearchProductModel and turns a successful JSON array into a list
 * of ProductDetails for the view. A non-empty "data" array gives searchResult. An empty or missing
 * array gives failResult(8). A non-zero server code is forwarded. Parse and transport errors give
 * 0. The view must be attached when searchProduct is called, since its lifecycle binding is read
 * before the request starts.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.contract.SearchProductaContract;
import com.belvador.weixiu.common.model.SearchProductModel;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductPresenter extends SearchProductaContract.Presenter {


    /**
     * One model instance is reused for every search.
     */
    private SearchProductModel searchProductModel = new SearchProductModel();
    private Context context = null;

    public SearchProductPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void searchProduct(Map<String, String> params, boolean isDialog, boolean isCancel) {
        searchProductModel.searchProduct(context, params,isDialog,isCancel,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "微信登录==" + o);
                // The token is reloaded from the "user_msg" preferences on every delivered
                // response, before any parsing. So even a response that later fails to parse
                // refreshes Constant.token.
                Constant.token = SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "");
                LogUtil.i("network==", "获取 token ==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    // A missing "code" reads as 0 and is treated as success.
                    if (code == 0) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // A null array and an empty array take the same branch, e.g. "data":[]
                        // leads to failResult(8).
                        if (array != null && array.length() > 0) {
                            // Sized to the item count, because every element becomes one entry.
                            List<ProductDetails> mList = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject objectItem = array.optJSONObject(i);
                                String id = objectItem.optString("id");
                                String iconUrl = objectItem.optString("iconUrl");
                                String name = objectItem.optString("name");
                                String sellPrice = objectItem.optString("sellPrice");
                                // Missing fields become "" through optString, so each item yields
                                // a ProductDetails even when its data is incomplete.
                                ProductDetails details = new ProductDetails(id, iconUrl, name, sellPrice);
                                mList.add(details);
                            }
                            getView().searchResult(mList);
                        } else {
                            getView().failResult(8);
                        }
                    } else {
                        // The server's own non-zero code goes to the view unchanged.
                        getView().failResult(code);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "微信登录==" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);

                }
            }
        });
    }
}
