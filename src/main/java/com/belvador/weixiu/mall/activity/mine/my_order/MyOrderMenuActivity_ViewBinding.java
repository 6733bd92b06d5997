/*
 * Fills MyOrderMenuActivity's tabs and pager fields from its view tree and sends back-icon clicks
 * to topBack. unbind clears both fields and the click listener, and it may run only once per
 * binding.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.view.custom.PagerSlidingTabStrip;

/**
 * Binds the status tabs and the pager, and wires the back button to topBack.
 */
public class MyOrderMenuActivity_ViewBinding implements Unbinder {
  private MyOrderMenuActivity target;

  private View topBackIvView;

  @UiThread
  public MyOrderMenuActivity_ViewBinding(MyOrderMenuActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderMenuActivity_ViewBinding(final MyOrderMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of a
    // different type.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.top_back_iv, "method 'topBack'");
    // Kept so that unbind can remove the click listener later.
    topBackIvView = view;
    // DebouncingOnClickListener filters out repeated rapid clicks, so a quick double tap does not
    // call topBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderMenuActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;

    topBackIvView.setOnClickListener(null);
    topBackIvView = null;
  }
}
