/*
 * Callback receiving the wheel and the index of the clicked item.
 */
package com.lljjcoder.wheel;

/**
 * 滚轮点击改变监听
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
