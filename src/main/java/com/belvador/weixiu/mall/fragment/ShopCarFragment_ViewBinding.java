/*
 * Fills ShopCarFragment's view fields and click handlers from an inflated root view, and clears
 * them again in unbind. The constructor looks up six views, and each lookup fails if the id is
 * missing or the view is of the wrong type. Three clickable views get debouncing listeners that
 * forward to selectAll, jumpToOrderConfirm and deleteSelected. Those three views are kept in
 * fields so unbind can detach their listeners, and unbind may run only once per binding.
 */
package com.belvador.weixiu.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvador.weixiu.R;

public class ShopCarFragment_ViewBinding implements Unbinder {
    private ShopCarFragment target;

    /**
     * These fields hold the clickable views so that unbind can remove their listeners.
     */
    private View view7f0901d9;

    private View view7f0902a7;

    private View view7f0903e0;

    @UiThread
    public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted text names the field in that error.
        target.base_lv = Utils.findRequiredViewAsType(source, R.id.base_lv, "field 'base_lv'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.base_noorder_linear = Utils.findRequiredViewAsType(source, R.id.base_noorder_linear, "field 'base_noorder_linear'", LinearLayout.class);
        target.item_select_all_tv = Utils.findRequiredViewAsType(source, R.id.item_select_all_tv, "field 'item_select_all_tv'", TextView.class);
        target.order_sum_tv = Utils.findRequiredViewAsType(source, R.id.order_sum_tv, "field 'order_sum_tv'", TextView.class);
        target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_select_all_linear, "method 'selectAll'");
        view7f0901d9 = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_submit_tv, "method 'jumpToOrderConfirm'");
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToOrderConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.top_right_tv, "method 'deleteSelected'");
        view7f0903e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteSelected();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.base_lv = null;
        target.mRefreshLayout = null;
        target.base_noorder_linear = null;
        target.item_select_all_tv = null;
        target.order_sum_tv = null;
        target.top_title_tv = null;

        // Removing the listeners stops the views from calling back into the fragment after
        // unbinding.
        view7f0901d9.setOnClickListener(null);
        view7f0901d9 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0903e0.setOnClickListener(null);
        view7f0903e0 = null;
    }
}
