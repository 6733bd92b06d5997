/*
 * Listener for list items, with separate callbacks for a click, a long click and a sub-view click,
 * each given the view and position.
 */
package com.belvador.weixiu.common.interfaces;

import android.view.View;

//有一个回调接口
public interface ItemClickListener {
    void onItemClick(View v, int postion);
    void onItemLongClick(View view,int postion);
    void onItemSubViewClick(View v, int postion);

}
