/*
 * Binds SearchGoodsActivity's seven annotated view fields by id from a source view. Clicks on the
 * clear-history text, the clear icon and the top-right confirm view are routed to clearHistory,
 * deleteContent and confrimSearch. Two of those views are also fields, so each is found once, cast
 * to its field type and then given a listener. The one-argument constructor uses the window decor
 * view as the source, and unbind reverses all of this once.
 */
package com.belvador.weixiu.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  private SearchGoodsActivity target;

  /**
   * Kept so unbind can detach the three click listeners.
   */
  private View clearHistoryView;

  private View deleteContentView;

  private View confrimSearchView;

  @UiThread
  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.search_middle_et = Utils.findRequiredViewAsType(source, R.id.search_middle_et, "field 'search_middle_et'", EditText.class);
    // The description names both the field and the method, so the error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.search_clear_history_tv, "field 'search_clear_history_tv' and method 'clearHistory'");
    // castView checks that the found view is a TextView before storing it in the field; a wrong
    // type throws.
    target.search_clear_history_tv = Utils.castView(view, R.id.search_clear_history_tv, "field 'search_clear_history_tv'", TextView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear_iv, "field 'deleteImage' and method 'deleteContent'");
    target.deleteImage = Utils.castView(view, R.id.search_clear_iv, "field 'deleteImage'", ImageView.class);
    deleteContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteContent();
      }
    });
    target.search_history_linear = Utils.findRequiredViewAsType(source, R.id.search_history_linear, "field 'search_history_linear'", LinearLayout.class);
    target.search_result_linear = Utils.findRequiredViewAsType(source, R.id.search_result_linear, "field 'search_result_linear'", LinearLayout.class);
    target.search_history_lv = Utils.findRequiredViewAsType(source, R.id.search_history_lv, "field 'search_history_lv'", ListView.class);
    target.search_result_plv = Utils.findRequiredViewAsType(source, R.id.search_result_plv, "field 'search_result_plv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.top_right_tv, "method 'confrimSearch'");
    confrimSearchView = view;
    // Debounced like the other two: a rapid double tap on the confirm view runs confrimSearch
    // once, so the term is not appended to the history twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confrimSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_middle_et = null;
    target.search_clear_history_tv = null;
    target.deleteImage = null;
    target.search_history_linear = null;
    target.search_result_linear = null;
    target.search_history_lv = null;
    target.search_result_plv = null;

    // The listeners are cleared so the views no longer reference this binding or the activity.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    deleteContentView.setOnClickListener(null);
    deleteContentView = null;
    confrimSearchView.setOnClickListener(null);
    confrimSearchView = null;
  }
}
