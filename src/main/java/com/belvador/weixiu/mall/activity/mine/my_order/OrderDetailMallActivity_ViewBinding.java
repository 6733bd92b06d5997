/*
 * Connects OrderDetailMallActivity to its layout. The constructor looks up each required view
 * under the source view and stores it in the activity's matching field, typed as a TextView,
 * ListView, ScrollView or LinearLayout. It then makes a click on the top back image call topBack.
 * unbind reverses all of this, clearing every field and the listener, and may run only once per
 * binding.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class OrderDetailMallActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks the binding as cleared.
   */
  private OrderDetailMallActivity target;

  /**
   * The back button view is kept only so unbind can detach its click listener.
   */
  private View view7f0903d1;

  /**
   * Uses the activity's window decor view as the lookup root, so the content view must already be
   * set when this runs.
   */
  @UiThread
  public OrderDetailMallActivity_ViewBinding(OrderDetailMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailMallActivity_ViewBinding(final OrderDetailMallActivity target, View source) {
    this.target = target;

    // Reused holder for the view that receives a click listener.
    View view;
    // Each lookup is required: a missing id or a view of another type makes construction fail, so
    // a layout change that drops one of these ids breaks the screen at bind time.
    target.order_status_tv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'order_status_tv'", TextView.class);
    target.logistics_status_tv = Utils.findRequiredViewAsType(source, R.id.logistics_status_tv, "field 'logistics_status_tv'", TextView.class);
    target.goods_status_tv = Utils.findRequiredViewAsType(source, R.id.goods_status_tv, "field 'goods_status_tv'", TextView.class);
    target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.order_service_tv = Utils.findRequiredViewAsType(source, R.id.order_service_tv, "field 'order_service_tv'", TextView.class);
    target.order_remark_tv = Utils.findRequiredViewAsType(source, R.id.order_remark_tv, "field 'order_remark_tv'", TextView.class);
    target.address_name_tv = Utils.findRequiredViewAsType(source, R.id.address_name_tv, "field 'address_name_tv'", TextView.class);
    target.address_phone_tv = Utils.findRequiredViewAsType(source, R.id.address_phone_tv, "field 'address_phone_tv'", TextView.class);
    target.address_detail_tv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'address_detail_tv'", TextView.class);
    target.pay_type_tv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'pay_type_tv'", TextView.class);
    target.pay_info_tv1 = Utils.findRequiredViewAsType(source, R.id.pay_info_tv1, "field 'pay_info_tv1'", TextView.class);
    target.pay_info_tv2 = Utils.findRequiredViewAsType(source, R.id.pay_info_tv2, "field 'pay_info_tv2'", TextView.class);
    target.logistics_name_tv = Utils.findRequiredViewAsType(source, R.id.logistics_name_tv, "field 'logistics_name_tv'", TextView.class);
    target.logistics_code_tv = Utils.findRequiredViewAsType(source, R.id.logistics_code_tv, "field 'logistics_code_tv'", TextView.class);
    target.goods_lv = Utils.findRequiredViewAsType(source, R.id.goods_lv, "field 'goods_lv'", ListView.class);
    target.base_sv = Utils.findRequiredViewAsType(source, R.id.base_sv, "field 'base_sv'", ScrollView.class);
    target.base_linear = Utils.findRequiredViewAsType(source, R.id.base_linear, "field 'base_linear'", LinearLayout.class);
    target.logistics_tip_tv = Utils.findRequiredViewAsType(source, R.id.logistics_tip_tv, "field 'logistics_tip_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_back_iv, "method 'topBack'");
    view7f0903d1 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // calls topBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the captured final constructor parameter, not the field that unbind clears.
        target.topBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailMallActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as spent from here on.
    this.target = null;

    // Dropping the view references lets the views be released along with the layout.
    target.order_status_tv = null;
    target.logistics_status_tv = null;
    target.goods_status_tv = null;
    target.order_number_tv = null;
    target.order_time_tv = null;
    target.order_service_tv = null;
    target.order_remark_tv = null;
    target.address_name_tv = null;
    target.address_phone_tv = null;
    target.address_detail_tv = null;
    target.pay_type_tv = null;
    target.pay_info_tv1 = null;
    target.pay_info_tv2 = null;
    target.logistics_name_tv = null;
    target.logistics_code_tv = null;
    target.goods_lv = null;
    target.base_sv = null;
    target.base_linear = null;
    target.logistics_tip_tv = null;

    // The listener is detached so a late click cannot call topBack after unbind.
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
  }
}
