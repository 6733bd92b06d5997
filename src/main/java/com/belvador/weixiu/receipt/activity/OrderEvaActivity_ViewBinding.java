/*
 * Runs on the UI thread. A constructor looks up each view by id and assigns it to the activity's
 * field, and unbind reverses this exactly once.
 */
package com.belvador.weixiu.receipt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

/**
 * Binds the rating bar, the comment field, the photo strip and the submit button, which calls
 * confirm.
 */
public class OrderEvaActivity_ViewBinding implements Unbinder {
  private OrderEvaActivity target;

  private View confirmBtnView;

  @UiThread
  public OrderEvaActivity_ViewBinding(OrderEvaActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaActivity_ViewBinding(final OrderEvaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view is of another type.
    target.scoreRatinBar = Utils.findRequiredViewAsType(source, R.id.score_rationBar, "field 'scoreRatinBar'", RatingBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.score_content_et, "field 'contentEt'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.confirm_Btn, "field 'submitBtn' and method 'confirm'");
    target.submitBtn = Utils.castView(view, R.id.confirm_Btn, "field 'submitBtn'", Button.class);
    // Kept so that unbind can remove its listener.
    confirmBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls confirm() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreRatinBar = null;
    target.contentEt = null;
    target.submitBtn = null;
    target.container = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
