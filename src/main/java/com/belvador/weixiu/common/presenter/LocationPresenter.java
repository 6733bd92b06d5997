/*
 * Forwards a location upload to LocationModel with the view's bindLifecycle() transformer and
 * handles the reply. A reply that parses as JSON calls uploadLocationResult and then stores
 * wechatBind as true in the user_msg preferences. Malformed JSON or a transport error ends in
 * failResult(0). The reply's code is never read, so any reply that parses counts as success.
 */
package com.belvador.weixiu.common.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvador.weixiu.common.contract.LocationContract;
import com.belvador.weixiu.common.model.LocationModel;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.network.progress.ObserverResponseListener;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationPresenter extends LocationContract.Presenter {

    private final String TAG = "LocationPresenter==";
    private LocationModel locationModel;
    private Context context;

    public LocationPresenter(Context context) {
        locationModel = new LocationModel<>();
        this.context = context;
    }

    @Override
    public void uploadLocation(Map<String, String> map, boolean isDialog, boolean isCancel) {
        LogUtil.i("LocationService==", "uploadLocation");
        // getView() is read before the request starts, so a view must be attached when this method
        // is called.
        locationModel.uploadLocation(context, map, isDialog, isCancel, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                LogUtil.i("LocationService==", "uploadLocation==" + o);
                LogUtil.i("network==", "上传位置信息=" + o);
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // msg is only logged, and optString gives an empty string when it is missing.
                    String msg = jsonObject.optString("msg");
                    getView().uploadLocationResult();
                    LogUtil.i(TAG, msg);
                    // commit writes the preference synchronously on the current thread, after the
                    // view has already been notified.
                    SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
                    editor.putBoolean("wechatBind", true);
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.i("network==", "上传位置信息=" + e.toString());
                    getView().failResult(0);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    LogUtil.i("network==", "上传位置信息=" + ExceptionHandle.handleException(e).message);
                    getView().failResult(0);
                }
            }
        });
    }
}
