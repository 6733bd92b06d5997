/*
 * Binds SelectGuaranteeUploadActivity's view fields from a root view and sends clicks on its two
 * rows to jumpToZFB and jumpToWX. unbind() undoes this. The one-argument constructor uses the
 * window's decor view as the root. Each required lookup fails with an exception naming the field
 * if the id is not found in the root.
 */
package com.belvador.weixiu.receipt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class SelectGuaranteeUploadActivity_ViewBinding implements Unbinder {
  private SelectGuaranteeUploadActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View mineMid2LinearView;

  private View mineMid3LinearView;

  @UiThread
  public SelectGuaranteeUploadActivity_ViewBinding(SelectGuaranteeUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGuaranteeUploadActivity_ViewBinding(final SelectGuaranteeUploadActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_mid2_linear, "field 'mine_mid2_linear' and method 'jumpToZFB'");
    target.mine_mid2_linear = Utils.castView(view, R.id.mine_mid2_linear, "field 'mine_mid2_linear'", LinearLayout.class);
    mineMid2LinearView = view;
    // The debouncing listener ignores further clicks until the current one has gone through, so
    // rapid taps cause one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToZFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mid3_linear, "field 'mine_mid3_linear' and method 'jumpToWX'");
    target.mine_mid3_linear = Utils.castView(view, R.id.mine_mid3_linear, "field 'mine_mid3_linear'", LinearLayout.class);
    mineMid3LinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToWX();
      }
    });
    target.mine_mid2_iv = Utils.findRequiredViewAsType(source, R.id.mine_mid2_iv, "field 'mine_mid2_iv'", TextView.class);
    target.mine_mid3_iv = Utils.findRequiredViewAsType(source, R.id.mine_mid3_iv, "field 'mine_mid3_iv'", TextView.class);
    // The brand_tv field is bound to the view with id damage_reason_tv.
    target.brand_tv = Utils.findRequiredViewAsType(source, R.id.damage_reason_tv, "field 'brand_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGuaranteeUploadActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_mid2_linear = null;
    target.mine_mid3_linear = null;
    target.mine_mid2_iv = null;
    target.mine_mid3_iv = null;
    target.brand_tv = null;
    target.right_tv = null;

    // The anonymous listeners hold target, so removing them stops the views from referring to the
    // activity.
    mineMid2LinearView.setOnClickListener(null);
    mineMid2LinearView = null;
    mineMid3LinearView.setOnClickListener(null);
    mineMid3LinearView = null;
  }
}
