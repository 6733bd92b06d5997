/*
 * Listener that reports an item click with its TextView and position, and a sub-item click by two
 * nested positions.
 */
package com.belvador.weixiu.common.interfaces;

import android.widget.TextView;

//有一个回调接口
public interface ItemExamClickListener {
    void onItemClick(TextView v, int postion);
    void onItemSubViewClick(int subPostion, int subsubPostion);
}
