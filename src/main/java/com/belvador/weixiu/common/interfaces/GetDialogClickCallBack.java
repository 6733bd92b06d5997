/*
 * Callback that reports a dialog click as a string plus an int type.
 */
package com.belvador.weixiu.common.interfaces;

public interface GetDialogClickCallBack {
    void onDialogClickResult(String r, int type);
}
