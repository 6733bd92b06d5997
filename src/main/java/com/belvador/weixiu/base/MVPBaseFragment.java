/*
 * Gives a BaseFragment a presenter that is created and attached in onCreate and detached in
 * onDestroy. The view comes from createView.
 */
package com.belvador.weixiu.base;

import android.os.Bundle;

import com.belvador.weixiu.network.base.BasePresenter;

/**
 * MVP模式的fragment基类，onCreate中绑定presenter，onDestroy中解绑
 */
public abstract class MVPBaseFragment<V, P extends BasePresenter<V>> extends BaseFragment {

    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseFragment.onCreate先设置mActivity，子类createPresenter会用到
        super.onCreate(savedInstanceState);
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
    public void onDestroy() {
        // Detached after the parent class's onDestroy, and only if a presenter was created.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
