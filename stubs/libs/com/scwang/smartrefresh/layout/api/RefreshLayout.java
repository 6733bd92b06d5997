/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): what the screens call on
 * their pull-to-refresh layout, written from this app's callers (IndexFragment, BusinessFragment,
 * ShopCarFragment, GoodsListActivity, MyAddressActivity, CAFrag, OAFrag, OAFrag01, OBFrag, OCFrag,
 * ODFrag and their _ViewBinding classes). SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /**
     * 在 delayed 毫秒后结束下拉刷新
     */
    void finishRefresh(int delayed);

    /**
     * 在 delayed 毫秒后结束上拉加载
     */
    void finishLoadmore(int delayed);

    /**
     * 下拉时内容是否随头部一起下移
     */
    void setEnableHeaderTranslationContent(boolean enabled);
}
