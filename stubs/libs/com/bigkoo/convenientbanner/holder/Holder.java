/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): makes and fills one banner page,
 * written from this app's callers (common.view.custom NetworkImageHolderView and
 * GoodsImageHolderView implement it for IndexFragment and GoodsDetailActivity).
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
