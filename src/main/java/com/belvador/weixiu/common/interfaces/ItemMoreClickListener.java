/*
 * Listener for items with three callbacks: an item click by view and position, a sub-item click by
 * two nested positions, and a multi-level click carrying a position, a sub-position and an int
 * result.
 */
package com.belvador.weixiu.common.interfaces;

import android.view.View;

//有一个回调接口
public interface ItemMoreClickListener {
    void onItemClick(View v, int postion);

    void onItemSubViewClick(int subPostion, int subsubPostion);
    void onItemMulViewClick(int postion, int subPostion, int result);
}
