/*
 * Binds the list, the refresh layout and the empty-state container of an ODFrag by resource id,
 * and it throws if any of them is missing or has the wrong type. unbind clears those three fields
 * and can succeed only once; a second call throws IllegalStateException.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvador.weixiu.R;

public class ODFrag_ViewBinding implements Unbinder {
  private ODFrag target;

  @UiThread
  public ODFrag_ViewBinding(ODFrag target, View source) {
    this.target = target;

    target.base_lv = Utils.findRequiredViewAsType(source, R.id.base_plv, "field 'base_lv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.base_noorder_linear = Utils.findRequiredViewAsType(source, R.id.base_noorder_linear, "field 'base_noorder_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ODFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the check above catch repeated unbind calls.
    this.target = null;

    target.base_lv = null;
    target.mRefreshLayout = null;
    target.base_noorder_linear = null;
  }
}
