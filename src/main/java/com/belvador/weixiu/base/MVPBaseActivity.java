/*
 * Gives an activity a presenter that is created after BaseActivity's setup in onCreate and
 * detached in onDestroy. Subclasses reach it through getPresenter.
 */
package com.belvador.weixiu.base;

import android.os.Bundle;

import com.belvador.weixiu.network.base.BasePresenter;

/**
 * MVP模式的activity基类，onCreate中绑定presenter，onDestroy中解绑
 */
public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends BaseActivity {

    /**
     * Stays null when createPresenter returns null.
     */
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在子类onCreate的代码之前绑定，子类中即可使用getPresenter()
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
    }

    public abstract P createPresenter();

    public abstract V createView();

    /**
     * Returns null before onCreate has run or when createPresenter returned null.
     */
    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // Detached after BaseActivity has closed the dialog and left the activity registry.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
