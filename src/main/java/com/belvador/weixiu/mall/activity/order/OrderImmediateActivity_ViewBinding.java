/*
 * Connects OrderImmediateActivity to its layout. The constructor stores each required view in the
 * activity's matching field and wires three debounced click listeners: the address row calls
 * jumpToSelectAddress, the submit button calls jumpToSubmit and the voucher row calls
 * jumpToSelectVouchers. unbind clears the fields and listeners and may run only once per binding.
 */
package com.belvador.weixiu.mall.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class OrderImmediateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private OrderImmediateActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View view7f090281;

  private View view7f0902a7;

  private View view7f090306;

  /**
   * Looks up views under the window decor view, so setContentView must have run first, as it does
   * in the activity's onCreate before ButterKnife.bind.
   */
  @UiThread
  public OrderImmediateActivity_ViewBinding(OrderImmediateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderImmediateActivity_ViewBinding(final OrderImmediateActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view in turn.
    View view;
    // Every lookup is required: a missing id or a wrong view type makes construction fail, so each
    // field bound in the activity needs a matching view in the layout.
    target.order_person_name_tv = Utils.findRequiredViewAsType(source, R.id.order_person_name_tv, "field 'order_person_name_tv'", TextView.class);
    target.order_person_phone_tv = Utils.findRequiredViewAsType(source, R.id.order_person_phone_tv, "field 'order_person_phone_tv'", TextView.class);
    target.order_person_address_tv = Utils.findRequiredViewAsType(source, R.id.order_person_address_tv, "field 'order_person_address_tv'", TextView.class);
    target.order_info_detail_lv = Utils.findRequiredViewAsType(source, R.id.order_info_detail_lv, "field 'order_info_detail_lv'", ListView.class);
    target.order_sum_tv = Utils.findRequiredViewAsType(source, R.id.order_sum_tv, "field 'order_sum_tv'", TextView.class);
    target.order_botton_sum_tv = Utils.findRequiredViewAsType(source, R.id.order_botton_sum_tv, "field 'order_botton_sum_tv'", TextView.class);
    target.item_remark_et = Utils.findRequiredViewAsType(source, R.id.item_remark_et, "field 'item_remark_et'", EditText.class);
    target.recharge_coupon_tv = Utils.findRequiredViewAsType(source, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'", TextView.class);
    target.select_address_tip_tv = Utils.findRequiredViewAsType(source, R.id.select_address_tip_tv, "field 'select_address_tip_tv'", TextView.class);
    target.delivery_self_pickup_iv = Utils.findRequiredViewAsType(source, R.id.delivery_self_pickup_iv, "field 'delivery_self_pickup_iv'", ImageView.class);
    target.delivery_express_iv = Utils.findRequiredViewAsType(source, R.id.delivery_express_iv, "field 'delivery_express_iv'", ImageView.class);
    target.select_address_rl = Utils.findRequiredViewAsType(source, R.id.select_address_rl, "field 'select_address_rl'", RelativeLayout.class);
    target.total_money_coupon_tv = Utils.findRequiredViewAsType(source, R.id.total_money_coupon_tv, "field 'total_money_coupon_tv'", TextView.class);
    target.fright_coupon_tv = Utils.findRequiredViewAsType(source, R.id.fright_coupon_tv, "field 'fright_coupon_tv'", TextView.class);
    target.taxation_coupon_tv = Utils.findRequiredViewAsType(source, R.id.taxation_coupon_tv, "field 'taxation_coupon_tv'", TextView.class);
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // submit calls jumpToSubmit once, not twice.
    view = Utils.findRequiredView(source, R.id.order_address_select_rl, "method 'jumpToSelectAddress'");
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the captured final parameter, not the field that unbind clears.
        target.jumpToSelectAddress();
      }
    });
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
    OrderImmediateActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as spent even while the fields below are being reset.
    this.target = null;

    // Clearing the fields lets the views be released with the layout once the activity is done.
    target.order_person_name_tv = null;
    target.order_person_phone_tv = null;
    target.order_person_address_tv = null;
    target.order_info_detail_lv = null;
    target.order_sum_tv = null;
    target.order_botton_sum_tv = null;
    target.item_remark_et = null;
    target.recharge_coupon_tv = null;
    target.select_address_tip_tv = null;
    target.delivery_self_pickup_iv = null;
    target.delivery_express_iv = null;
    target.select_address_rl = null;
    target.total_money_coupon_tv = null;
    target.fright_coupon_tv = null;
    target.taxation_coupon_tv = null;

    // Listeners are detached so a late click cannot reach the activity after unbind.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
  }
}
