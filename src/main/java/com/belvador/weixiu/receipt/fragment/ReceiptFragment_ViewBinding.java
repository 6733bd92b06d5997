/*
 * Connects the right_tv view in a ReceiptFragment's layout to its jumpToUpgrade method through a
 * debouncing click listener, and removes that link again on unbind. findRequiredView in the
 * constructor fails if the layout has no such view. unbind clears the listener and both
 * references, and a second call throws IllegalStateException.
 */
package com.belvador.weixiu.receipt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class ReceiptFragment_ViewBinding implements Unbinder {
    private ReceiptFragment target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View rightTvView;

    @UiThread
    public ReceiptFragment_ViewBinding(final ReceiptFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'jumpToUpgrade'");
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToUpgrade();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
