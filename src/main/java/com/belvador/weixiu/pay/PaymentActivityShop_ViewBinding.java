/*
 * Binds the payment screen's views to PaymentActivityShop. The constructor looks up each view by
 * id inside a source view and stores it in the activity's fields. It also attaches debounced click
 * listeners that forward taps on the confirm button and on the balance, wx, aliy, offline and
 * coupon rows to the activity's methods. Each clickable view is kept in this binding as well, so
 * unbind can detach its listener later. unbind clears the activity's fields and this binding's
 * references, and may run only once per binding.
 */
package com.belvador.weixiu.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

/**
 * 描述:支付方式
 */
public class PaymentActivityShop_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PaymentActivityShop target;
  /**
   * References to every view that gets a click listener. They are kept apart from the activity's
   * fields because the coupon row has no field, so unbind can still remove each listener.
   */
  private View rechargeConfirmBtnView;
  private View rechargeBalanceRlView;
  private View rechargeWxRlView;
  private View rechargeAliyRlView;
  private View rechargeOfflineRlView;
  private View rechargeCouponRlView;

  @UiThread
  public PaymentActivityShop_ViewBinding(PaymentActivityShop target) {
    // Uses the activity window's decor view as the search root, so the layout must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivityShop_ViewBinding(final PaymentActivityShop target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.recharge_coupon_tv = Utils.findRequiredViewAsType(source, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'", TextView.class);
    target.recharge_balance_tv = Utils.findRequiredViewAsType(source, R.id.recharge_balance_tv, "field 'recharge_balance_tv'", TextView.class);
    // The view is fetched once, then cast for the field and reused for the listener and the saved
    // reference, so all three point to the same object.
    View view = Utils.findRequiredView(source, R.id.recharge_confirm_btn, "field 'recharge_confirm_btn' and method 'confirmPay'");
    target.recharge_confirm_btn = Utils.castView(view, R.id.recharge_confirm_btn, "field 'recharge_confirm_btn'", Button.class);
    rechargeConfirmBtnView = view;
    // The debouncing listener ignores further taps until shortly after the first one has been
    // dispatched, so a quick double tap calls confirmPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPay();
      }
    });
    target.recharge_number_tv = Utils.findRequiredViewAsType(source, R.id.recharge_number_tv, "field 'recharge_number_tv'", TextView.class);
    target.recharge_count_tv = Utils.findRequiredViewAsType(source, R.id.recharge_count_tv, "field 'recharge_count_tv'", TextView.class);
    target.recharge_money_tv = Utils.findRequiredViewAsType(source, R.id.recharge_money_tv, "field 'recharge_money_tv'", TextView.class);
    target.recharge_balance_right_iv = Utils.findRequiredViewAsType(source, R.id.recharge_balance_right_iv, "field 'recharge_balance_right_iv'", TextView.class);
    target.recharge_wx_right_iv = Utils.findRequiredViewAsType(source, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'", TextView.class);
    target.recharge_aliy_right_iv = Utils.findRequiredViewAsType(source, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'", TextView.class);
    target.recharge_offline_right_iv = Utils.findRequiredViewAsType(source, R.id.recharge_offline_right_iv, "field 'recharge_offline_right_iv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_balance_rl, "field 'recharge_balance_rl' and method 'jumpToBalance'");
    target.recharge_balance_rl = Utils.castView(view, R.id.recharge_balance_rl, "field 'recharge_balance_rl'", RelativeLayout.class);
    rechargeBalanceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_wx_rl, "field 'recharge_wx_rl' and method 'jumpToWxPay'");
    target.recharge_wx_rl = Utils.castView(view, R.id.recharge_wx_rl, "field 'recharge_wx_rl'", RelativeLayout.class);
    rechargeWxRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToWxPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_aliy_rl, "field 'recharge_aliy_rl' and method 'jumpToAliyPay'");
    target.recharge_aliy_rl = Utils.castView(view, R.id.recharge_aliy_rl, "field 'recharge_aliy_rl'", RelativeLayout.class);
    rechargeAliyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAliyPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_offline_rl, "field 'recharge_offline_rl' and method 'jumpToOfficeLine'");
    target.recharge_offline_rl = Utils.castView(view, R.id.recharge_offline_rl, "field 'recharge_offline_rl'", RelativeLayout.class);
    rechargeOfflineRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToOfficeLine();
      }
    });
    // The coupon row only gets a click handler; it is not stored in any activity field, so unbind
    // has nothing to null for it.
    view = Utils.findRequiredView(source, R.id.recharge_coupon_rl, "method 'jumpToCoupon'");
    rechargeCouponRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing means a second unbind
    // throws instead of running twice.
    PaymentActivityShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_coupon_tv = null;
    target.recharge_balance_tv = null;
    target.recharge_confirm_btn = null;
    target.recharge_number_tv = null;
    target.recharge_count_tv = null;
    target.recharge_money_tv = null;
    target.recharge_balance_right_iv = null;
    target.recharge_wx_right_iv = null;
    target.recharge_aliy_right_iv = null;
    target.recharge_offline_right_iv = null;
    target.recharge_balance_rl = null;
    target.recharge_wx_rl = null;
    target.recharge_aliy_rl = null;
    target.recharge_offline_rl = null;

    // Removing the listeners matters because each anonymous listener holds the activity as target;
    // a view outliving the unbind would otherwise keep the activity reachable.
    rechargeConfirmBtnView.setOnClickListener(null);
    rechargeConfirmBtnView = null;
    rechargeBalanceRlView.setOnClickListener(null);
    rechargeBalanceRlView = null;
    rechargeWxRlView.setOnClickListener(null);
    rechargeWxRlView = null;
    rechargeAliyRlView.setOnClickListener(null);
    rechargeAliyRlView = null;
    rechargeOfflineRlView.setOnClickListener(null);
    rechargeOfflineRlView = null;
    rechargeCouponRlView.setOnClickListener(null);
    rechargeCouponRlView = null;
  }
}
