/*
 * Stand-in for Matisse (com.zhihu.matisse): told when "original image" is ticked, written from this
 * app's callers (utils.MatisseUtil). The system picker has no such box, so it is never called here.
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
