/*
 * Wraps PopupWindow with one constructor that passes the content view, width and height straight
 * to the parent and adds no behaviour.
 */
package com.belvador.weixiu.common.view.custom;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口
 */
public class MyPopupwindow extends PopupWindow {

    public MyPopupwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
