/*
 * Shows one product type's products in an XListView that has pull-to-refresh and a header holding
 * the empty-data prompt. Fragment arguments give the product type id, the index of the outer entry
 * to show and an order-selection marker. The agent id is read from the "user_msg" preferences.
 * Requests go through ProductDetailPresenter, which answers through productDetailsResult,
 * allTypeProductDetailsResult or failResult. mDetailsPageIndex and mIsRefresh are shared by the
 * request methods and these callbacks: mIsRefresh decides whether a result replaces or extends
 * mData and which list animation is stopped, and the page index is rolled back when a load-more
 * fails or returns nothing.
 */
package com.belvador.weixiu.price.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseFragment;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.price.adapter.OuterCommodityDetailsAdapter;
import com.belvador.weixiu.price.bean.OuterProductDetails;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.price.contract.ProductDetailContract;
import com.belvador.weixiu.price.presenter.ProductDetailPresenter;
import com.belvador.weixiu.utils.LogsUtil;

import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情[子]
 */

public class ProductDetailFragment extends MVPBaseFragment<ProductDetailContract.View, ProductDetailContract.Presenter> implements ProductDetailContract.View {
    /**
     * Page size for load-more requests; a refresh multiplies it by the number of pages loaded so
     * far.
     */
    private static final int PRODUCT_DETAILS_PAGE_SIZE = 10;
    public static final String TAG_PRODUCT_TYPE_ID = "productTypeId";
    public static final String TAG_PRODUCT_SELECT_ID = "productSelectId";
    public static final String TAG_PRODUCT_SELECT_IS_ORDER = "productSelectIdIsOrder";
    private String mProductTypeId;
    private String mProductSelectForOrder;
    private int mProductSelectId;


    protected XListView vDataContainer;
    /**
     * Backing list handed to the adapter once; it is changed in place and the adapter is notified,
     * and the list object itself is never replaced.
     */
    protected final List<OuterProductDetails.DataBean.ProductTypeArrayBean> mData = new ArrayList<>();
    /**
     * Read once when the fragment object is built; it is an empty string when no agent id has been
     * stored.
     */
    private final String cAgentId = SharedPreferencesSingle.getSpInstance("user_msg").getString("agentId", "");

    public ProductDetailFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs before super.onActivityCreated, and the adapter is attached before the
        // first request is sent.
        initView();
        super.onActivityCreated(savedInstanceState);
        initializeAdapter();
        firstLoadProductDetails();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes only when the fragment becomes visible again, not when it is hidden.
        if (hidden) return;
        refreshProductDetails();
    }

    @Override
    public void initView() {
        // List setup needs the inflated view, but the argument parsing below runs even when the
        // view is absent.
        if (getView() != null) {
            noDataTv.setText(getString(R.string.no_product));
            vDataContainer = (XListView) getView().findViewById(R.id.commodity_details_listview);
            // The no-data view is added as a list header, so the adapter the list reports becomes
            // a HeaderViewListAdapter wrapper.
            vDataContainer.addHeaderView(noDataView);
            vDataContainer.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    refreshProductDetails();
                }

                // Left empty; enableListViewPull also switches load-more off, so the list never
                // asks for further pages itself.
                @Override
                public void onLoadMore() {
                }
            });
            // The refresh-time label is set once here and is not updated by later refreshes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date currentTime = new Date(System.currentTimeMillis());
            vDataContainer.setRefreshTime("" + format.format(currentTime));
        }

        if (getArguments() != null) {
            mProductTypeId = getArguments().getString(TAG_PRODUCT_TYPE_ID);
            // Index into the outer data list that allTypeProductDetailsResult reads; it is 0 when
            // the argument is absent.
            mProductSelectId = getArguments().getInt(TAG_PRODUCT_SELECT_ID);
            mProductSelectForOrder = getArguments().getString(TAG_PRODUCT_SELECT_IS_ORDER);
        }
    }

    private void initializeAdapter() {
        bindProductDetailsData();
    }

    private void firstLoadProductDetails() {
        loadMoreProductDetails();
    }

    /**
     * Re-requests from page 1 with a size that covers every page loaded so far, e.g. after 3 pages
     * the size is 3 × 10 = 30. Pull-to-refresh stays off until a result or failure callback calls
     * enableListViewPull.
     */
    protected void refreshProductDetails() {
        mIsRefresh = true;
        vDataContainer.setPullRefreshEnable(false);
        requestProductDetails(1, mDetailsPageIndex * PRODUCT_DETAILS_PAGE_SIZE);
    }

    private int mDetailsPageIndex;
    private boolean mIsRefresh;

    /**
     * Pre-increments the page index, so the first call, starting from index 0, requests page 1;
     * rollbackPageIndex undoes the increment when that page fails or comes back empty.
     */
    private void loadMoreProductDetails() {
        mIsRefresh = false;
        vDataContainer.setPullLoadEnable(false);
        requestProductDetails(++mDetailsPageIndex, PRODUCT_DETAILS_PAGE_SIZE);
    }

    private void requestProductDetails(int pageIndex, int pageSize) {
        LogsUtil.normal("requestProductDetails->this.mProductTypeId"+mProductTypeId);
        // Without a product type id no request is made and no loading view is shown.
        if (TextUtils.isEmpty(mProductTypeId)) return;
        showLoadView();
        // Both branches send the same request; when offline the loading view is dismissed first.
        if (checkNetWork()) {
            Map<String, Object> map = new HashMap<>();
            map.put("agentId", cAgentId);
            map.put("productTypeId", mProductTypeId);
            map.put("pageIndex", pageIndex);
            map.put("pageSize", pageSize);
            getPresenter().allTypeProductDetails(map, false, true);
        } else {
            dismissLoadView();
            Map<String, Object> map = new HashMap<>();
            map.put("agentId", cAgentId);
            map.put("productTypeId", mProductTypeId);
            map.put("pageIndex", pageIndex);
            map.put("pageSize", pageSize);
            getPresenter().allTypeProductDetails(map, false, true);

        }
    }

    /**
     * Runs first in every result and failure callback: it hides the loading view, keeps load-more
     * off and turns refresh back on.
     */
    private void enableListViewPull() {
        dismissLoadView();
        vDataContainer.setPullLoadEnable(false);
        vDataContainer.setPullRefreshEnable(true);
    }

    private void stopRefreshOrLoadMore() {
        // mIsRefresh was set by whichever of refresh or load-more sent the request.
        if (mIsRefresh) {
            vDataContainer.stopRefresh();
        } else {
            vDataContainer.stopLoadMore();
        }
    }

    @Override
    public void productDetailsResult(List<ProductDetails> dataBeans) {
        enableListViewPull();
        stopRefreshOrLoadMore();
        // A null or empty result shows the prompt only if no rows are listed yet, and undoes a
        // load-more's page increment.
        if (dataBeans == null || dataBeans.size() <= 0) {
            visibilityEmptyDataPrompt(true);
            rollbackPageIndex();
            return;
        }
        visibilityEmptyDataPrompt(false);
        // A refresh clears the list before rebinding; a load-more keeps the existing rows.
        if (mIsRefresh) {
            mData.clear();
            vDataContainer.stopRefresh();
        } else {
            vDataContainer.stopLoadMore();
        }
        bindProductDetailsData();
    }

    @Override
    public void allTypeProductDetailsResult(List<OuterProductDetails.DataBean> dataBeans) {
        enableListViewPull();
        stopRefreshOrLoadMore();
        if (dataBeans == null || dataBeans.size() <= 0) {
            visibilityEmptyDataPrompt(true);
            rollbackPageIndex();
            return;
        }
        visibilityEmptyDataPrompt(false);
        if (mIsRefresh) {
            mData.clear();
            vDataContainer.stopRefresh();
        } else {
            vDataContainer.stopLoadMore();
        }
        if ("selectForOrder".equals(mProductSelectForOrder)) {

        }
        // Only the outer entry at mProductSelectId supplies rows; it must be a valid index into
        // dataBeans, otherwise get throws IndexOutOfBoundsException.
        mData.addAll(dataBeans.get(mProductSelectId).getProductTypeArray());
        bindProductDetailsData();
    }

    private void bindProductDetailsData() {
        // The first call installs the adapter; later calls unwrap the HeaderViewListAdapter that
        // addHeaderView causes and notify the inner adapter that mData changed.
        if (vDataContainer.getAdapter() == null) {
            vDataContainer.setAdapter(createAdapter());
        } else {
            ListAdapter adapter = ((HeaderViewListAdapter) vDataContainer.getAdapter()).getWrappedAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    protected BaseAdapter createAdapter() {
        return new OuterCommodityDetailsAdapter(getContext(), mData);
    }

    private void rollbackPageIndex() {
        // Only load-more advances the index, so only load-more is undone, e.g. index 3 after a
        // failed load-more goes back to 2 and the same page is requested next time.
        if (!mIsRefresh) mDetailsPageIndex--;
    }

    private void visibilityEmptyDataPrompt(boolean visibility) {
        // While rows are listed, the prompt's visibility is left unchanged.
        if (mData.isEmpty()) {
            noDataRel.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void failResult(int code) {
        // Same cleanup as an empty result, whatever the error code.
        visibilityEmptyDataPrompt(true);
        rollbackPageIndex();
        enableListViewPull();
        stopRefreshOrLoadMore();
    }


    @Override
    public ProductDetailContract.Presenter createPresenter() {
        // mActivity serves as the presenter's Context.
        return new ProductDetailPresenter(mActivity);
    }

    @Override
    public ProductDetailContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ties network subscriptions to this fragment's lifecycle; the presenters pass this
        // transformer to the model.
        return bindToLifecycle();
    }
}
