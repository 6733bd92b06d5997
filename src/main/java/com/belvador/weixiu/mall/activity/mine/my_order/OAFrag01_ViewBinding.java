/*
 * Attaches three views from an inflated layout to the matching fields of an OAFrag01 and clears
 * them again. The constructor looks up each view by id and fails if it is absent or of the wrong
 * type. unbind() sets the three fields to null.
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

public class OAFrag01_ViewBinding implements Unbinder {
  private OAFrag01 target;

  @UiThread
  public OAFrag01_ViewBinding(OAFrag01 target, View source) {
    this.target = target;

    target.base_lv = Utils.findRequiredViewAsType(source, R.id.base_plv, "field 'base_lv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.base_noorder_linear = Utils.findRequiredViewAsType(source, R.id.base_noorder_linear, "field 'base_noorder_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OAFrag01 target = this.target;
    // A second unbind() call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment itself is kept.
    target.base_lv = null;
    target.mRefreshLayout = null;
    target.base_noorder_linear = null;
  }
}
