/*
 * Presenter for the income screen. It loads the income summary and its records, requests a
 * withdrawal, and binds an Alipay account or WeChat, each through one MyIncomeModel request.
 * incomeList flattens the reply into a single map of seven summary strings plus a "list" entry,
 * then hands that map to the view. collectMoney sends several non-zero codes to collectMoneyResult
 * rather than failResult, and reports its own parse and network errors as 2. The other methods use
 * 0 for those errors. The binding methods show the handled error message as a toast before calling
 * failResult.
 */
package com.belvador.weixiu.centre.presenter;

import android.content.Context;

import com.belvador.weixiu.centre.bean.MyIncomeBean;
import com.belvador.weixiu.centre.contract.MyIncomContract;
import com.belvador.weixiu.centre.mondel.MyIncomeModel;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIncomePresenter extends MyIncomContract.Presenter {
    /**
     * log标签
     */
    private final String TAG = "MyIncomePresenter==";

    /**
     * 收益Model
     */
    private MyIncomeModel myIncomeModel;
    private Context context;

    public MyIncomePresenter(Context context) {
        myIncomeModel = new MyIncomeModel();
        this.context = context;
    }


    @Override
    public void incomeList(Map<String, Object> map, boolean isDialog, boolean cancelable) {
        // The reply is parsed inside the listener; the request arguments go through unchanged.
        myIncomeModel.incomeList(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "收益列表==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // "data" must be an object: if it is missing, or a successful reply has no
                        // such object, failResult(6) is called.
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            // optString yields an empty string for a missing key, so a sparse
                            // summary still produces all seven entries.
                            String totleInCome = object.optString("totalMoney");
                            String openInCome = object.optString("balance");
                            String completeService = object.optString("service");
                            String orderWork = object.optString("workmount");
                            String commission = object.optString("ommission");
                            String monthInCome = object.optString("inCome");
                            String monthOutCome = object.optString("outCome");
                            // This local map shadows the method parameter. Its keys repeat the
                            // JSON keys exactly, so the view reads values under the server's
                            // names.
                            Map<String, Object> map = new HashMap<>();
                            map.put("totalMoney",totleInCome);
                            map.put("balance",openInCome);
                            map.put("service",completeService);
                            map.put("workmount",orderWork);
                            map.put("ommission",commission);
                            map.put("inCome",monthInCome);
                            map.put("outCome",monthOutCome);
                            LogUtil.i(TAG, "obj===" + object);
                            JSONArray jsonArray = object.optJSONArray("inComeList");
                            // The list is created before the null check, so "list" is always
                            // present. If "inComeList" is absent or empty, the map holds the seven
                            // strings plus an empty list.
                            List<MyIncomeBean> list = new ArrayList<>();
                            LogUtil.i(TAG, "array===" + jsonArray);
                            if (jsonArray != null) {
                                LogUtil.i(TAG, "array===" + jsonArray.length());
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object1 = jsonArray.optJSONObject(i);
                                        String id = object1.optString("id");
                                        String title = object1.optString("name");
                                        String money = object1.optString("mount");
                                        String description = object1.optString("description");
                                        String time = object1.optString("time");
                                        // optInt yields 0 for a missing "type".
                                        int type = object1.optInt("type");
                                        MyIncomeBean myIncomeBean = new MyIncomeBean(id, title, money, description, time, type);
                                        list.add(myIncomeBean);
                                    }
                                }
                            }
                            // The map mixes String values with this List, so the view must cast
                            // each entry by its key.
                            map.put("list",list);
                            getView().incomListResult(map);
                        } else {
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
                if (getView() != null) {
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void collectMoney(Map<String, Object> map, boolean isDialog, boolean cancelable) {
        myIncomeModel.collectMoney(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==","提现=="+o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    LogsUtil.normal("Presenter-collectMoney->状态"+code);
                    // Codes 0, 2002 and 2004 go to collectMoneyResult silently. Codes 8005, 2015
                    // and 2016 also reach collectMoneyResult, but only after the server's "msg" is
                    // shown as a toast. For example, {"code":2015,"msg":"..."} shows that toast,
                    // then calls collectMoneyResult(2015). Any other code goes to failResult.
                    if (code == 0 || code == 2002|| code == 2004){
                        LogsUtil.normal("状态"+code);
                        getView().collectMoneyResult(code);
                    }else {
                        if (code == 8005){
                            ToastUtil.showMsg(jsonObject.optString("msg"));
                            getView().collectMoneyResult(code);
                        }else if (code == 2015){
                            ToastUtil.showMsg(jsonObject.optString("msg"));
                            getView().collectMoneyResult(code);
                        }else if (code == 2016){
                            ToastUtil.showMsg(jsonObject.optString("msg"));
                            getView().collectMoneyResult(code);
                        }else {
                            getView().failResult(code);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    LogUtil.i("network==","提现=="+e.toString());
                    // Withdrawal failures use 2 instead of 0, both here and in onError.
                    getView().failResult(2);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null){
                    getView().failResult(2);
                }
            }
        });
    }

    @Override
    public void bindAliPay(Map<String, String> map, boolean isDialog, boolean cancelable) {
        // The Alipay details are sent through the model's updateUserMsg request; a code-0 reply
        // calls bindAliPayMsgResult.
        myIncomeModel.updateUserMsg(context, map, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "修改用户信息==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        getView().bindAliPayMsgResult();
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
                if (getView() != null) {
                    // The message produced by ExceptionHandle is shown as a toast before the view
                    // is told of the failure.
                    ToastUtil.showMsg(ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }

    @Override
    public void bindWeChat(String code, boolean isDialog, boolean cancelable) {
        // The String parameter code is the value sent to the model. Inside onNext, a local int
        // named code shadows it and holds the reply's status.
        myIncomeModel.bindWeChat(context, code, isDialog, cancelable, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("network==", "微信绑定==" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        getView().bindWeChatResult();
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
                if (getView() != null) {
                    // As in bindAliPay, the handled error message is shown as a toast before
                    // failResult(0).
                    ToastUtil.showMsg(ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }


}
