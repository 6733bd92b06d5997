/*
 * Connects IndexFragment to its layout: the constructor looks up each required view by id in the
 * source view, casts it and stores it in the fragment's fields, and wires the search header to
 * jumpToSearch. unbind reverses this, clearing the fields and the click listener, and throws if
 * called a second time.
 */
package com.belvador.weixiu.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.belvador.weixiu.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept so unbind can detach the click listener set on the header.
   */
  private View mine1TitleRlView;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.index_pull_refresh_scrollview, "field 'mRefreshLayout'", RefreshLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.index_goods_category_gv = Utils.findRequiredViewAsType(source, R.id.index_goods_category_gv, "field 'index_goods_category_gv'", GridView.class);
    target.index_favorite_product_lv = Utils.findRequiredViewAsType(source, R.id.index_favorite_product_lv, "field 'index_favorite_product_lv'", GridView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mine1_title_rl, "method 'jumpToSearch'");
    mine1TitleRlView = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens one search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.convenientBanner = null;
    target.index_goods_category_gv = null;
    target.index_favorite_product_lv = null;
    target.marqueeView = null;

    mine1TitleRlView.setOnClickListener(null);
    mine1TitleRlView = null;
  }
}
