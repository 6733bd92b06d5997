/*
 * Finds the list view and the refresh layout in the inflated view and stores them in CAFrag's
 * fields. unbind sets both fields back to null.
 */
package com.belvador.weixiu.mall.activity.mine.my_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvador.weixiu.R;

public class CAFrag_ViewBinding implements Unbinder {
  private CAFrag target;

  @UiThread
  public CAFrag_ViewBinding(CAFrag target, View source) {
    this.target = target;

    target.base_plv = Utils.findRequiredViewAsType(source, R.id.base_plv, "field 'base_plv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CAFrag target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_plv = null;
    target.mRefreshLayout = null;
  }
}
