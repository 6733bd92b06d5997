/*
 * Reuses the product-detail list screen but builds a ProductDetailsOuterAdapter that also receives
 * the stored TextView, so setSunText has to run before the adapter is created for that view to be
 * passed in.
 */
package com.belvador.weixiu.receipt.fragment;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.weixiu.price.fragment.ProductDetailFragment;
import com.belvador.weixiu.receipt.adapter.ProductDetailsOuterAdapter;

public class PayProductDetailFragment extends ProductDetailFragment {

    private TextView mSunText;

    public void setSunText(TextView textView) {
        this.mSunText = textView;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ProductDetailsOuterAdapter(getContext(), mData,  mSunText);
    }
}
