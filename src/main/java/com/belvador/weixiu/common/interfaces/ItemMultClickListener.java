/*
 * Listener that reports an item click with its view and position, and a sub-item click by two
 * nested positions.
 */
package com.belvador.weixiu.common.interfaces;

import android.view.View;

//有一个回调接口
public interface ItemMultClickListener {
    void onItemClick(View v, int postion);

    void onItemSubViewClick(int subPostion, int subsubPostion);
}
