/*
 * Listener for category items: a click reports seriesCode and categoryName, while long clicks and
 * sub-view clicks report the view and its position.
 */
package com.belvador.weixiu.common.interfaces;

import android.view.View;

public interface ItemCategoryClickListener {
    void onItemClick(String seriesCode, String categoryName);

    void onItemLongClick(View view, int postion);

    void onItemSubViewClick(View v, int postion);
}
