/*
 * Connects GoodsDetailActivity's view fields and click handlers to the views in its window. The
 * constructor finds each required view by id and casts it to the field's type. For clickable
 * views, it attaches a DebouncingOnClickListener that calls the matching activity method. unbind
 * reverses this: it nulls the activity's fields, then detaches each listener and drops the view it
 * was set on. Eight extra View fields keep the clickable views so their listeners can still be
 * removed after the activity's fields are cleared.
 */
package com.belvador.weixiu.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belvador.weixiu.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    /**
     * Each of these holds a view that received a click listener. Only the add and delete views are
     * also stored on the activity; the other six are reachable only through these fields.
     */
    private View view7f09019b;
    private View view7f0901aa;
    private View view7f0903d3;
    private View view7f090084;
    private View view7f090085;
    private View view7f090149;
    private View view7f090087;
    private View view7f0903d1;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // The window's decor view is used as the root so that any id in the activity's content can
        // be found. Views not yet inflated would fail the required lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the type differs. The quoted text
        // names the field in that message.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
        target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'item_name_tv'", TextView.class);
        target.item_descrip_tv = Utils.findRequiredViewAsType(source, R.id.item_descrip_tv, "field 'item_descrip_tv'", TextView.class);
        target.item_ratingbar = Utils.findRequiredViewAsType(source, R.id.item_ratingbar, "field 'item_ratingbar'", RatingBar.class);
        target.item_ratingbar_tv = Utils.findRequiredViewAsType(source, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'", TextView.class);
        target.item_sale_tv = Utils.findRequiredViewAsType(source, R.id.item_sale_tv, "field 'item_sale_tv'", TextView.class);
        target.item_lable_tv = Utils.findRequiredViewAsType(source, R.id.item_lable_tv, "field 'item_lable_tv'", TextView.class);
        target.item_price_tv = Utils.findRequiredViewAsType(source, R.id.item_price_tv, "field 'item_price_tv'", TextView.class);
        target.item_overdue_tv = Utils.findRequiredViewAsType(source, R.id.item_overdue_tv, "field 'item_overdue_tv'", TextView.class);
        target.item_count_tv = Utils.findRequiredViewAsType(source, R.id.item_count_tv, "field 'item_count_tv'", TextView.class);
        target.item_total_sale_tv = Utils.findRequiredViewAsType(source, R.id.item_total_sale_tv, "field 'item_total_sale_tv'", TextView.class);
        target.detail_stock_tv = Utils.findRequiredViewAsType(source, R.id.detail_stock_tv, "field 'detail_stock_tv'", TextView.class);
        target.bottom_deliver_tv = Utils.findRequiredViewAsType(source, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'", TextView.class);
        target.bottom_price_tv = Utils.findRequiredViewAsType(source, R.id.bottom_price_tv, "field 'bottom_price_tv'", TextView.class);
        target.top_collect_iv = Utils.findRequiredViewAsType(source, R.id.top_collect_iv, "field 'top_collect_iv'", ImageView.class);

        // The lookup and the cast are split so the untyped view can take the listener while the
        // field gets the LinearLayout type. The description names both the field and the method
        // for error messages.
        View view = Utils.findRequiredView(source, R.id.item_add_iv, "field 'item_add_iv' and method 'countAdd'");
        target.item_add_iv = Utils.castView(view, R.id.item_add_iv, "field 'item_add_iv'", LinearLayout.class);
        view7f09019b = view;
        // DebouncingOnClickListener drops further clicks until the main thread has processed the
        // current one, so a fast double tap calls countAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.countAdd();
            }
        });

        view = Utils.findRequiredView(source, R.id.item_delete_iv, "field 'item_delete_iv' and method 'countSub'");
        target.item_delete_iv = Utils.castView(view, R.id.item_delete_iv, "field 'item_delete_iv'", LinearLayout.class);
        view7f0901aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.countSub();
            }
        });

        target.detail_rl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detail_rl'", RelativeLayout.class);
        target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);

        // This view has no field on the activity. Only its click is bound, so the reference lives
        // only in the binding.
        view = Utils.findRequiredView(source, R.id.top_collect_rl, "method 'collectClick'");
        view7f0903d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collectClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.bottom_addto_shopcar_linear, "method 'addToCarshopClick'");
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToCarshopClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.bottom_buy_now_tv, "method 'goToBuyNowClick'");
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToBuyNowClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.go_to_buy_linear, "method 'goToBuyClick'");
        view7f090149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToBuyClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.bottom_customer_service_linear, "method 'jumpToChat'");
        view7f090087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToChat();
            }
        });

        view = Utils.findRequiredView(source, R.id.top_back_iv, "method 'jumpToBack'");
        view7f0903d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first; the saved view references below are still needed to detach the
        // listeners.
        target.convenientBanner = null;
        target.top_title_tv = null;
        target.item_name_tv = null;
        target.item_descrip_tv = null;
        target.item_ratingbar = null;
        target.item_ratingbar_tv = null;
        target.item_sale_tv = null;
        target.item_lable_tv = null;
        target.item_price_tv = null;
        target.item_overdue_tv = null;
        target.item_count_tv = null;
        target.item_total_sale_tv = null;
        target.detail_stock_tv = null;
        target.bottom_deliver_tv = null;
        target.bottom_price_tv = null;
        target.top_collect_iv = null;
        target.item_add_iv = null;
        target.item_delete_iv = null;
        target.detail_rl = null;
        target.frame_layout = null;

        // Each listener captures the activity. Removing the listeners stops the views from keeping
        // it reachable after unbinding.
        view7f09019b.setOnClickListener(null);
        view7f09019b = null;
        view7f0901aa.setOnClickListener(null);
        view7f0901aa = null;
        view7f0903d3.setOnClickListener(null);
        view7f0903d3 = null;
        view7f090084.setOnClickListener(null);
        view7f090084 = null;
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f090149.setOnClickListener(null);
        view7f090149 = null;
        view7f090087.setOnClickListener(null);
        view7f090087 = null;
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
    }
}
