/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): gives a new Holder for each page,
 * written from this app's callers (mall.fragment.IndexFragment, mall.goods.GoodsDetailActivity).
 */
package com.bigkoo.convenientbanner;

import com.bigkoo.convenientbanner.holder.Holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
