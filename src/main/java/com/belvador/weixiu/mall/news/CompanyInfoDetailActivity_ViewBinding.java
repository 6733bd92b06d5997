/*
 * Butter Knife binding for CompanyInfoDetailActivity: the constructor finds the banner_wv WebView
 * in a view tree and assigns it to the activity's field, and unbind clears that field again.
 * unbind works only once, because target is nulled and a second call throws IllegalStateException.
 */
package com.belvador.weixiu.mall.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class CompanyInfoDetailActivity_ViewBinding implements Unbinder {
    private CompanyInfoDetailActivity target;

    @UiThread
    public CompanyInfoDetailActivity_ViewBinding(CompanyInfoDetailActivity target) {
        // With no view given, the search covers the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyInfoDetailActivity_ViewBinding(CompanyInfoDetailActivity target, View source) {
        this.target = target;

        // This throws if no view has this id or if the view is not a WebView.
        target.banner_wv = Utils.findRequiredViewAsType(source, R.id.banner_wv, "field 'banner_wv'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyInfoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.banner_wv = null;
    }
}
