/*
 * Callback receiving three option indexes whenever the picker selection changes.
 */
package com.bigkoo.pickerview.listener;

/**
 * Desc：自定义监听
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
