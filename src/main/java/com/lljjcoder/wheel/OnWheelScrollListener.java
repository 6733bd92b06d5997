/*
 * A pair of callbacks that bracket a wheel scroll, one at its start and one at its finish.
 */
package com.lljjcoder.wheel;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
