/*
 * Connects an RxJava stream to an ObserverResponseListener and shows an optional progress dialog
 * from subscription until the first terminal event or a cancel. Each item is routed by the integer
 * "code" read from its string form. The codes 0, 2002 and 2004 reach listener.onNext. The code
 * 2001 opens WeChatLoginActivity and stops LocationService. Any other code toasts the "msg" field
 * and broadcasts "cancel_dialog". Errors always reach listener.onError as a ResponeThrowable. The
 * dialog handler calls back onCancelProgress, which disposes the subscription kept from
 * onSubscribe.
 */
package com.belvador.weixiu.network.progress;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.service.LocationService;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.database.operation.PriceOperation;
import com.belvador.weixiu.utils.ExceptionHandle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ProgressObserver<T> implements Observer<T>, ProgressCancelListener {
    private ObserverResponseListener listener;
    /**
     * Null when isDialog is false, and reset to null after the first dismiss so that later dismiss
     * calls send nothing.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    /**
     * Kept from onSubscribe so that a user cancel can dispose the stream.
     */
    private Disposable d;
    private Context context;

    public ProgressObserver(Context context, ObserverResponseListener listener, boolean isDialog, boolean touchCancel) {
        this.listener = listener;
        this.context = context;
        if (isDialog)
            mProgressDialogHandler = new ProgressDialogHandler(context, this, touchCancel);
    }

    private static final String TAG = "ProgressObserver==";

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // The dialog is driven through the handler's message queue rather than touched
            // directly.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        Log.e(TAG, "onSubscribe: ");
        showProgressDialog();
    }

    @Override
    public void onNext(T t) {
        dismissProgressDialog();
        LogUtil.i(TAG, "统一返回数据==" + t);
        // Routing only works if T's toString produces JSON that holds a "code" field.
        int code = Utils.getJsonInt(t.toString(), "code");
        LogUtil.i(TAG, "返回码==" + code);
        String token = SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "");
        LogUtil.i(TAG, "userId==" + (token.equals("") ? "" : "***"));
        // An empty stored token also clears the in-memory Constant.token; a non-empty stored token
        // leaves it as it is.
        if (token.equals("")) {
            Constant.token = "";
        }
        // For 2001 and for any other code, the listener gets no callback at all.
        if (code == 0 || code == 2002 || code == 2004) {
            //成功
            listener.onNext(t);
        } else if (code == 2001) {
            // 登录失效，跳转到登录界面
            Intent mIntent = new Intent(context, WeChatLoginActivity.class);
            // Needed when context is not an Activity, because starting an activity from such a
            // context requires a new task.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("type", 2001);
            context.startActivity(mIntent);
            Intent mIntent1 = new Intent("main_finish");
            context.sendBroadcast(mIntent1);
            clearCachedSelectedProduct();

            LocationService.stop(context);

        } else {
            //失败
            ToastUtil.showMsg(Utils.getJsonString(t.toString(), "msg"));
            Intent mIntent = new Intent("cancel_dialog");
            context.sendBroadcast(mIntent);
        }
    }

    /**
     * Only constructs a PriceOperation and closes it at once; any clearing rests on those two
     * calls.
     */
    private void clearCachedSelectedProduct() {
        PriceOperation mPriceOpera = new PriceOperation(context);
        mPriceOpera.close();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        Log.e(TAG, "onError: ", e);

        // Any error that is not a ResponeThrowable is wrapped with the UNKNOWN code, so the
        // listener sees a single error type.
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            listener.onError((ExceptionHandle.ResponeThrowable) e);
        } else {
            //未知错误
            listener.onError(new ExceptionHandle.ResponeThrowable(e, ExceptionHandle.UNKNOWN));
        }

        // Logging only; the listener has already been notified above.
        if (e instanceof UnknownHostException) {
            LogUtil.i("network==", "请打开网络");
        } else if (e instanceof SocketTimeoutException) {
            LogUtil.i("network==", "请求超时");
        } else if (e instanceof ConnectException) {
            LogUtil.i("network==", "连接失败");
        } else if (e instanceof retrofit2.HttpException) {
            LogUtil.i("network==", "请求超时");
        } else {
            LogUtil.i("network==", "请求失败");
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();

    }

    @Override
    public void onCancelProgress() {
        dismissProgressDialog();
        // After disposal, no further onNext or onError reaches this observer.
        if (!d.isDisposed()) {
            d.dispose();
        }
    }
}
