/*
 * Sets GAFrag's WebView and HeadNestedScrollView fields to the views with matching ids in the
 * inflated layout, and clears them again on unbind.
 */
package com.belvador.weixiu.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.view.custom.HeadNestedScrollView;

public class GAFrag_ViewBinding implements Unbinder {
    private GAFrag target;

    @UiThread
    public GAFrag_ViewBinding(GAFrag target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type. The quoted description names
        // the field in that error.
        target.goods_detail_wv = Utils.findRequiredViewAsType(source, R.id.goods_detail_wv, "field 'goods_detail_wv'", WebView.class);
        target.goods_detail_nsv = Utils.findRequiredViewAsType(source, R.id.goods_detail_nsv, "field 'goods_detail_nsv'", HeadNestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GAFrag target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goods_detail_wv = null;
        target.goods_detail_nsv = null;
    }
}
