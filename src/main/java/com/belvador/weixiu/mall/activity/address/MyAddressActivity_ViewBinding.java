/*
 * Connects MyAddressActivity's annotated list, refresh layout and add button to the views under a
 * root view, and undoes those links in unbind.
 */
package com.belvador.weixiu.mall.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvador.weixiu.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
    private MyAddressActivity target;

    private View view7f090037;

    @UiThread
    public MyAddressActivity_ViewBinding(MyAddressActivity target) {
        // Uses the window's decor view as the root in which every view is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type.
        target.base_lv = Utils.findRequiredViewAsType(source, R.id.base_lv, "field 'base_lv'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.address_add_linear, "method 'jumpToAddAdrs'");
        // Kept so unbind can remove the click listener.
        view7f090037 = view;
        // The debouncing listener drops rapid repeated taps, so a double tap does not open the add
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToAddAdrs();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAddressActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.base_lv = null;
        target.mRefreshLayout = null;

        view7f090037.setOnClickListener(null);
        view7f090037 = null;
    }
}
