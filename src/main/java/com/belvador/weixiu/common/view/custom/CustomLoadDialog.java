/*
 * Shows the loading layout in the given theme. setCanceledOnTouchOutside(false) stops touches
 * outside the dialog from closing it; the back key is left to Dialog's default handling.
 */
package com.belvador.weixiu.common.view.custom;

import android.app.Dialog;
import android.content.Context;

import com.belvador.weixiu.R;

/**
 * 加载进度框
 */
public class CustomLoadDialog extends Dialog {

    public CustomLoadDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_load);
        setCanceledOnTouchOutside(false);
    }
}
