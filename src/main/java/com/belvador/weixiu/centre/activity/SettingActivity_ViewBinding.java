/*
 * Connects SettingActivity to its layout: it fills the version_show_tv field and sets click
 * listeners on seven views that call the activity's annotated handlers, and unbind undoes each
 * step. ButterKnife.bind(activity) finds this class by name and calls the one-argument
 * constructor, which uses the window's decor view as the root for lookups. The cancel and sure
 * views are held here apart from the activity's own fields with the same names.
 */
package com.belvador.weixiu.centre.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvador.weixiu.R;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target,View source) {
        this.target = target;
        // Each lookup throws an exception naming the field or method if the id is missing from
        // source, so a layout that lacks one of these ids fails at bind time instead of on the
        // first click.
        target.version_show_tv = Utils.findRequiredViewAsType(source, R.id.version_show_tv, "field 'version_show_tv'", TextView.class);
        this.privacyRl = Utils.findRequiredView(source, R.id.privacy_rl, "method 'jumpToUserAgreement'");
        // A DebouncingOnClickListener ignores clicks on all such listeners until a posted
        // re-enable runs, so a quick double tap on sure can't start two downloads.
        privacyRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickview) {
                target.jumpToUserAgreement();
            }
        });
        this.userAgreeRl = Utils.findRequiredView(source, R.id.user_agree_rl, "method 'serviceTip'");
        userAgreeRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickview) {
                target.serviceTip();
            }
        });
        this.exitAccountRl = Utils.findRequiredView(source, R.id.exit_account_rl, "method 'exitaccount'");
        exitAccountRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickview) {
                target.exitaccount();
            }
        });
        this.versionUpgradeRl = Utils.findRequiredView(source, R.id.version_upgrade_rl, "method 'versionupgradeclick'");
        versionUpgradeRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickview) {
                target.versionupgradeclick();
            }
        });
        this.introduceFunctionRl = Utils.findRequiredView(source, R.id.introduce_function_rl, "method 'getBackPwdclick'");
        introduceFunctionRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickview) {
                target.getBackPwdclick();
            }
        });
        this.cancelTv = Utils.findRequiredView(source,R.id.cancel_tv,"method 'cancleclick'");
        cancelTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancleclick();
            }
        });
        this.sureTv = Utils.findRequiredView(source,R.id.sure_tv,"method 'sureclick'");
        sureTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sureclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Throws on a second call. Clearing target first and then the field and every listener
        // means the views no longer keep the activity reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.version_show_tv = null;

        this.privacyRl.setOnClickListener(null);
        privacyRl = null;
        this.userAgreeRl.setOnClickListener(null);
        userAgreeRl = null;
        this.exitAccountRl.setOnClickListener(null);
        exitAccountRl = null;
        this.versionUpgradeRl.setOnClickListener(null);
        versionUpgradeRl = null;
        this.introduceFunctionRl.setOnClickListener(null);
        introduceFunctionRl = null;
        this.cancelTv.setOnClickListener(null);
        cancelTv = null;
        this.sureTv.setOnClickListener(null);
        sureTv = null;
    }

    /**
     * Kept only so that unbind can detach their listeners.
     */
    private View privacyRl;
    private View userAgreeRl;
    private View exitAccountRl;
    private View versionUpgradeRl;
    private View introduceFunctionRl;
    private View cancelTv;
    private View sureTv;
}
