/*
 * Sets GCFrag's base_rv field to the SuperRecyclerView in the inflated layout, and clears it on
 * unbind.
 */
package com.belvador.weixiu.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.belvador.weixiu.R;

public class GCFrag_ViewBinding implements Unbinder {
    private GCFrag target;

    @UiThread
    public GCFrag_ViewBinding(GCFrag target, View source) {
        this.target = target;

        // Throws if base_rv is missing or is not a SuperRecyclerView. The description names the
        // field in that error.
        target.base_rv = Utils.findRequiredViewAsType(source, R.id.base_rv, "field 'base_rv'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GCFrag target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.base_rv = null;
    }
}
