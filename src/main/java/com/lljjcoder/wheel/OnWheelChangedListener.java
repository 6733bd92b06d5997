/*
 * Callback passing the wheel along with its old and new item values.
 */
package com.lljjcoder.wheel;

/**
 * 滚轮改变时接口监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
