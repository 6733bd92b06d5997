/*
 * Connects a BusinessFragment's view fields to views in its layout: the constructor looks up four
 * ids in the source view and assigns them to the fragment, and unbind clears them again. One
 * binding can be unbound only once.
 */
package com.belvador.weixiu.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.view.custom.ForbidScrollListView;

/**
 * Binds BusinessFragment's annotated fields to views in its inflated layout.
 */
public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain all four views with matching types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.base_plv = Utils.findRequiredViewAsType(source, R.id.base_plv, "field 'base_plv'", ForbidScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the fragment be collected even if this binder is still
    // held.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after they are torn down.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.top_title_tv = null;
    target.base_plv = null;
  }
}
