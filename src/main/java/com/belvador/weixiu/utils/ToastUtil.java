/*
 * Shows short Android toast messages through static helpers. showMsg builds a fresh toast from the
 * application context each time, while showDefultToast and the DisplayToast methods share one
 * cached Toast in the static field toast and only swap its text after the first call. getInstance
 * lazily creates a singleton that holds no state of its own.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.belvador.weixiu.base.WXApplication;

public class ToastUtil {

    public static volatile ToastUtil instance;
    /**
     * Its only assignment is this initializer, so showMsg shows every message it is given.
     */
    private static boolean toastFlag = true;

    public static void showMsg(String msg) {
        if (toastFlag) {
            Toast.makeText(WXApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
    private ToastUtil(){}

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance; the field is volatile so the new instance is seen fully built.
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }



    /**
     * Whichever helper runs first fixes the duration and gravity for all later calls, because
     * later calls only replace the text.
     */
    public static Toast toast = null;

    public static void showDefultToast(Context context, String title) {

        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), title, Toast.LENGTH_SHORT);
            // Centering is applied only when this method creates the toast; if a DisplayToast
            // method created it first, it keeps the default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast.setText(title);
            toast.show();
        }
    }


    public static void DisplayToast(Context mContext, String str) {
        if (toast != null) {
            toast.setText(str);
        } else {
            toast = Toast.makeText(mContext.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * length takes effect only when no toast exists yet; e.g. after DisplayToast(ctx, s) has made
     * a short toast, passing LENGTH_LONG still shows it short.
     */
    public static void DisplayToast(Context mContext, String str, int length) {
        if (toast != null) {
            toast.setText(str);
        } else {
            toast = Toast.makeText(mContext.getApplicationContext(), str, length);
        }
        toast.show();
    }

    public static void DisplayToastDebug(Context mContext, String str) {
        if (toast != null) {
            toast.setText(str);
        } else {
            toast = Toast.makeText(mContext.getApplicationContext(), str, Toast.LENGTH_LONG);
        }
        toast.show();
    }


}
