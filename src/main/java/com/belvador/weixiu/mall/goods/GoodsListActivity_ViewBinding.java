/*
 * Connects GoodsListActivity's annotated fields to views looked up by id in a source view, and
 * wires the back and search views to topBack and topSearch. The one-argument constructor uses the
 * activity's window decor view as that source. unbind nulls the fields and detaches both click
 * listeners, and it may run only once.
 */
package com.belvador.weixiu.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belvador.weixiu.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Views that carry click listeners are kept so unbind can remove those listeners.
   */
  private View topBackView;

  private View topSearchView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type, so the
    // layout must contain every bound view.
    target.base_lv = Utils.findRequiredViewAsType(source, R.id.base_lv, "field 'base_lv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.noDataRel = Utils.findRequiredViewAsType(source, R.id.no_data_rel, "field 'noDataRel'", RelativeLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_back_iv, "method 'topBack'");
    topBackView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been
    // processed, so a rapid double tap calls topBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_search_goods_linear, "method 'topSearch'");
    topSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_lv = null;
    target.mRefreshLayout = null;
    target.noDataRel = null;
    target.noDataTv = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    topSearchView.setOnClickListener(null);
    topSearchView = null;
  }
}
