/*
 * Presenter that loads the customer list with a single request through MyCustomerModel. A
 * successful reply becomes one MyCustomerBean per element of the "data" array, taken from the keys
 * "id", "avatarUrl" and "nickName", and the whole list goes to myCustomerResult. Failures are
 * reported through failResult. A non-zero server code is passed on as it is. An empty array
 * reports the success code 0, and a missing array reports 6. Parse and network errors report 0.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.bean.MyCustomerBean;
import com.belvador.weixiu.centre.contract.MyCustomerContract;
import com.belvador.weixiu.centre.mondel.MyCustomerModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomerPresenter extends MyCustomerContract.Presenter {
    /**
     * log标签
     */
    private final String TAG = "MyIncomePresenter==";

    /**
     * 我的客户Model
     */
    private MyCustomerModel myCustomerModel;
    private Context context;

    public MyCustomerPresenter(Context context) {
        myCustomerModel = new MyCustomerModel();
        this.context = context;
    }


    @Override
    public void myCustomer(Map<String, String> map, boolean isDialog, boolean cancelable) {
        // The map and flags reach the model unchanged, along with the view's bindLifecycle()
        // result.
        myCustomerModel.myCustomer(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "收益列表==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null) {
                            // The view gets a result only for a non-empty array; the list is built
                            // completely before it is delivered.
                            if (jsonArray.length() > 0) {
                                List<MyCustomerBean> list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    String customerId = object.optString("id");
                                    String url = object.optString("avatarUrl");
                                    String customerName = object.optString("nickName");
                                    MyCustomerBean myCustomerBean = new MyCustomerBean(customerId, url, customerName);
                                    list.add(myCustomerBean);
                                }
                                getView().myCustomerResult(list);
                            } else {
                                // code is always 0 in this branch, so {"code":0,"data":[]} calls
                                // failResult(0), the same value as a parse error.
                                getView().failResult(code);
                            }
                        } else {
                            // 6 marks a success reply whose "data" is missing or is not an array.
                            getView().failResult(6);
                        }
                    } else {
                        getView().failResult(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Network errors report 0, and only while a view is attached.
                if (getView() != null) {
                    getView().failResult(0);
                }
            }
        });
    }

}
