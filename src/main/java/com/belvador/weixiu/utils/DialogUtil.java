/*
 * Builds and shows standard alert dialogs. The success and delete dialogs report the user's choice
 * by posting an EventBean on the default EventBus instead of taking a callback, so a screen must
 * be registered on the bus to react. The dial dialog opens the phone dialer on confirm, and the
 * failure dialog only closes.
 */
package com.belvador.weixiu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用提示框。确认后通过EventBus发出对应的EventBean。
 */
public class DialogUtil {

    /**
     * 成功提示，点确定后发出 action
     */
    public static void showSuccessDialog(Context context, String msg, final String action) {
        // Not cancelable, so back and outside touches do nothing; the OK button is the only way
        // out and posts the action event every time.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_util_success)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_util_ok, (dialog, which) -> EventBus.getDefault().post(new EventBean(action)))
                .show();
    }

    /**
     * 二次确认，点确定发出 action（带上msg），点取消发出 EVENT_CANCEL_DELETE
     */
    public static void showDeleteDialog(Context context, String title, String msg, final String action, final String eventMsg) {
        // Cancelable, so dismissing by back or an outside touch posts no event at all, whereas the
        // cancel button posts EVENT_CANCEL_DELETE and OK posts action carrying eventMsg.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(R.string.dialog_util_cancel, (dialog, which) -> EventBus.getDefault().post(new EventBean(EventBean.EVENT_CANCEL_DELETE)))
                .setPositiveButton(R.string.dialog_util_ok, (dialog, which) -> EventBus.getDefault().post(new EventBean(action, eventMsg)))
                .show();
    }

    /**
     * 失败提示
     */
    public static void showFailureDialog(Context context, String msg) {
        // A null listener makes OK simply dismiss the dialog; nothing is posted.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_util_failure)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_util_ok, null)
                .show();
    }

    /**
     * 拨打电话确认
     */
    public static void showDialDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_util_dial_title)
                .setMessage(phone)
                .setNegativeButton(R.string.dialog_util_cancel, null)
                .setPositiveButton(R.string.dialog_util_dial, (dialog, which) -> {
                    // ACTION_DIAL only fills the number into the dialer and does not place the
                    // call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // Started from the given context without extra intent flags, so the caller
                    // should pass an Activity context.
                    context.startActivity(intent);
                })
                .show();
    }
}
