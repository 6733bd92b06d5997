/*
 * Shows and hides a loading dialog through messages on the main looper: message 1 creates the
 * dialog on first use and shows it, message 2 dismisses and drops it so the next show builds a
 * fresh one. When cancelable, cancelling the dialog calls the listener's onCancelProgress.
 */
package com.belvador.weixiu.network.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.view.custom.CustomLoadDialog;

/**
 * 功能:请求进度框，1 显示 2 隐藏，取消时通知请求取消
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private CustomLoadDialog loadDialog;
    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // Binding to the main looper runs dialog calls on the UI thread even when messages are
        // sent from another thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        if (loadDialog == null) {
            loadDialog = new CustomLoadDialog(context, R.style.load_dialog);
            loadDialog.setCancelable(cancelable);
            // Only a cancelable dialog gets the listener, so the cancel callback requires a
            // non-null listener in that case alone.
            if (cancelable) {
                loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
        // Skips show when already visible, so repeated show messages are harmless.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            // Nulling lets the next show rebuild the dialog with the same cancel settings.
            loadDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes fall through and are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
