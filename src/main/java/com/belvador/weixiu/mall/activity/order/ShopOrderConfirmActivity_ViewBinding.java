/*
 * Connects the order confirmation screen's views to fields of a ShopOrderConfirmActivity, routes
 * three clicks to its methods, and later undoes all of it. The two-argument constructor looks up
 * fifteen views by id in the given root and stores them straight into the activity's fields. It
 * then attaches debouncing click listeners to the address row, the submit button and the coupon
 * row. The three clickable views are kept in fields so unbind can detach their listeners. unbind
 * may run only once per instance, and it leaves the activity's view fields null.
 */
package com.belvador.weixiu.mall.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class ShopOrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which also serves as the marker that the
   * bindings were already cleared.
   */
  private ShopOrderConfirmActivity target;

  /**
   * The address row that calls jumpToSelectAddress, held only so unbind can remove its listener.
   */
  private View view7f090281;

  /**
   * The submit view, kept for the same reason.
   */
  private View view7f0902a7;

  /**
   * The coupon row, kept for the same reason.
   */
  private View view7f090306;

  @UiThread
  public ShopOrderConfirmActivity_ViewBinding(ShopOrderConfirmActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    // The activity must already have its content view set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderConfirmActivity_ViewBinding(final ShopOrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type. The quoted text only
    // names the field in that error message.
    target.order_person_name_tv = Utils.findRequiredViewAsType(source, R.id.order_person_name_tv, "field 'order_person_name_tv'", TextView.class);
    target.order_person_phone_tv = Utils.findRequiredViewAsType(source, R.id.order_person_phone_tv, "field 'order_person_phone_tv'", TextView.class);
    target.order_person_address_tv = Utils.findRequiredViewAsType(source, R.id.order_person_address_tv, "field 'order_person_address_tv'", TextView.class);
    target.delivery_self_pickup_iv = Utils.findRequiredViewAsType(source, R.id.delivery_self_pickup_iv, "field 'delivery_self_pickup_iv'", ImageView.class);
    target.delivery_sendto_home_iv = Utils.findRequiredViewAsType(source, R.id.delivery_sendto_home_iv, "field 'delivery_sendto_home_iv'", ImageView.class);
    target.delivery_sendto_booking_iv = Utils.findRequiredViewAsType(source, R.id.delivery_sendto_booking_iv, "field 'delivery_sendto_booking_iv'", ImageView.class);
    target.order_info_detail_lv = Utils.findRequiredViewAsType(source, R.id.order_info_detail_lv, "field 'order_info_detail_lv'", ListView.class);
    target.delivery_sendto_home_tv = Utils.findRequiredViewAsType(source, R.id.delivery_sendto_home_tv, "field 'delivery_sendto_home_tv'", TextView.class);
    target.deliver_tip_tv2 = Utils.findRequiredViewAsType(source, R.id.deliver_tip_tv2, "field 'deliver_tip_tv2'", TextView.class);
    target.deliver_booking_time_tv = Utils.findRequiredViewAsType(source, R.id.deliver_booking_time_tv, "field 'deliver_booking_time_tv'", TextView.class);
    target.order_sum_tv = Utils.findRequiredViewAsType(source, R.id.order_sum_tv, "field 'order_sum_tv'", TextView.class);
    target.order_botton_price_tv = Utils.findRequiredViewAsType(source, R.id.order_botton_price_tv, "field 'order_botton_price_tv'", TextView.class);
    target.order_goods_total_money_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_total_money_tv, "field 'order_goods_total_money_tv'", TextView.class);
    target.order_goods_fright_money_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_fright_money_tv, "field 'order_goods_fright_money_tv'", TextView.class);
    target.recharge_coupon_tv = Utils.findRequiredViewAsType(source, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.order_address_select_rl, "method 'jumpToSelectAddress'");
    view7f090281 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on a previous one, so a
    // double tap does not open the address picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSelectAddress();
      }
    });
    // Submitting is debounced the same way, which keeps a quick double tap from calling
    // jumpToSubmit twice.
    view = Utils.findRequiredView(source, R.id.order_submit_tv, "method 'jumpToSubmit'");
    view7f0902a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_coupon_rl, "method 'jumpToSelectVouchers'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSelectVouchers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderConfirmActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance stops holding the activity.
    this.target = null;

    target.order_person_name_tv = null;
    target.order_person_phone_tv = null;
    target.order_person_address_tv = null;
    target.delivery_self_pickup_iv = null;
    target.delivery_sendto_home_iv = null;
    target.delivery_sendto_booking_iv = null;
    target.order_info_detail_lv = null;
    target.delivery_sendto_home_tv = null;
    target.deliver_tip_tv2 = null;
    target.deliver_booking_time_tv = null;
    target.order_sum_tv = null;
    target.order_botton_price_tv = null;
    target.order_goods_total_money_tv = null;
    target.order_goods_fright_money_tv = null;
    target.recharge_coupon_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that capture the activity.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
  }
}
