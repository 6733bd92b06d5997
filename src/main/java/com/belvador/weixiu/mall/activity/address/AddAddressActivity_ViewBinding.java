/*
 * Binds the four input views of AddAddressActivity and attaches debounced click listeners that
 * call jumpToMap() and confirm(). The two clickable views are kept in fields so that unbind() can
 * detach their listeners, after which it clears the target's view fields.
 */
package com.belvador.weixiu.mall.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept only so that unbind() can remove the listener it set.
   */
  private View addAddressRlView;

  private View changeaddBtnView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    target.add_name_et = Utils.findRequiredViewAsType(source, R.id.add_name_et, "field 'add_name_et'", EditText.class);
    target.add_phone_et = Utils.findRequiredViewAsType(source, R.id.add_phone_et, "field 'add_phone_et'", EditText.class);
    target.add_map_tv = Utils.findRequiredViewAsType(source, R.id.add_map_tv, "field 'add_map_tv'", TextView.class);
    target.add_detail_et = Utils.findRequiredViewAsType(source, R.id.add_detail_et, "field 'add_detail_et'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_address_rl, "method 'jumpToMap'");
    addAddressRlView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so rapid taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeadd_btn, "method 'confirm'");
    changeaddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_name_et = null;
    target.add_phone_et = null;
    target.add_map_tv = null;
    target.add_detail_et = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer call back into it.
    addAddressRlView.setOnClickListener(null);
    addAddressRlView = null;
    changeaddBtnView.setOnClickListener(null);
    changeaddBtnView = null;
  }
}
