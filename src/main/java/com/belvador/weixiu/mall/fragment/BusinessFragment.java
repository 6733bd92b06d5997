/*
 * Shows a two-pane category browser: a left list of top-level categories and a three-column grid
 * of the selected entry's subcategories, and opens GoodsListActivity with both ids when a
 * subcategory is tapped. Requests go out through getIndexGoodsCategoryListApi and come back in
 * getResult by type: the top-level response fills the left list, selects entry 0 and requests that
 * entry's subcategories, and the second-level response fills the grid from the entry at
 * currentPostion. Becoming visible, pulling to refresh and tapping a left entry each start a
 * request, and isRefresh tells getResult which indicator to close and whether to clear the grid
 * first.
 */
package com.belvador.weixiu.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.utils.Log;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemCategoryClickListener;
import com.belvador.weixiu.common.interfaces.ItemClickListener;
import com.belvador.weixiu.common.view.custom.ForbidScrollListView;
import com.belvador.weixiu.mall.adapter.GoodsCategoryHeaderGvAdapter;
import com.belvador.weixiu.mall.adapter.LableAdapter;
import com.belvador.weixiu.mall.bean.IndexGoodsCategoryBean;
import com.belvador.weixiu.mall.goods.GoodsListActivity;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessFragment extends BaseFragment {
    public View view;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    private GoodsCategoryHeaderGvAdapter adapter;
    private Context mContext;
    // 当前请求到第几页
    private int mPage = 1;
    // 当前每页显示多少条
    private int mSize = 1000;
    // 一共有多少条
    private int mTotalRecord = 0;

    /**
     * True after a refresh or a left-list tap, false after a load-more; getResult reads it to
     * close the matching indicator and, for a second-level response, to decide whether to clear
     * the grid first.
     */
    boolean isRefresh = true;
    /**
     * Id of the selected top-level category, null until a top-level response or a left-list tap
     * sets it.
     */
    private String goodsFirstCategoryId;

    private List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean> lableBeans=new ArrayList<>();

    private LableAdapter lableAdapter;
    private ImageView mImageView;
    private TextView mCategory_title;
    /**
     * Index of the selected left entry; a second-level response is read at this same index, so its
     * top-level list must be in the left list's order.
     */
    private int currentPostion=0;
    private boolean isVisible;
    @BindView(R.id.base_plv)
    ForbidScrollListView base_plv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_category, null);
        mContext = getActivity();
        // Binding must run before the title line, initView2 and initAdapter, which all use the
        // @BindView fields.
        ButterKnife.bind(this, view);
        top_title_tv.setText(getResources().getString(R.string.home_second));
        initView2();
        initAdapter();
        initLisener();
        return view;
    }


    @Override
    public void initView() {

    }

    private void initView2() {
        // Three columns, so 7 subcategories lay out as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // 设置表格增删条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mRefreshLayout.setEnableHeaderTranslationContent(true);


    }

    private List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean> goodsCategoryBeans = new ArrayList<>();


    private void initAdapter() {
        adapter = new GoodsCategoryHeaderGvAdapter(mContext, goodsCategoryBeans);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemCategoryClickListener() {
            @Override
            public void onItemClick(String categoryId, String categoryName) {
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                // The "" + prefix turns a null goodsFirstCategoryId into the text "null" rather
                // than a null extra.
                intent.putExtra(Constant.CONFIG_INTENT_FIRST_GOOGS_CATEGORY_ID, "" + goodsFirstCategoryId);
                intent.putExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_ID, "" + categoryId);
                intent.putExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_NAME, categoryName);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_category_tv, mRecyclerView, false);
        mImageView = headView.findViewById(R.id.category_img);
        mCategory_title = headView.findViewById(R.id.category_title);
        lableAdapter=new LableAdapter(mContext,lableBeans);
        base_plv.setAdapter(lableAdapter);
        lableAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Marks the tapped entry and stores its index before the request, because
                // getResult later reads the second-level data at currentPostion; isRefresh is set
                // so that response clears the grid first.
                lableAdapter.setSelection(postion);
                lableAdapter.notifyDataSetChanged();
                isRefresh=true;
                currentPostion=postion;
                IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean mallBigTypeExtsBean= (IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean) lableAdapter.getItem(postion);
                goodsFirstCategoryId=mallBigTypeExtsBean.getMallBigId();
                getIndexGoodsCategoryListApi(goodsFirstCategoryId);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });

    }




    private void initLisener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                isRefresh = true;
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Cleared before loadMore so the response closes the load-more footer and skips
                // clearing the grid.
                isRefresh = false;
                loadMore();
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Resets to page 1 with a page size of 10, while the top-level response path uses 1000.
        mPage = 1;
        mSize = 10;
        isRefresh = true;
        showLoadView();
        getIndexGoodsCategoryListApi(goodsFirstCategoryId);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Another page is requested only while the grid holds fewer items than mTotalRecord;
        // otherwise the no-more toast shows and the footer closes after 2000 ms.
        if (adapter.getCount() < mTotalRecord) {
            mPage++;
            getIndexGoodsCategoryListApi(goodsFirstCategoryId);
        } else {
            ToastUtil.DisplayToast(mContext, getString(R.string.total_no_more));
            mRefreshLayout.finishLoadmore(2000);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogsUtil.normal(isVisibleToUser + "");
        //判断当前Fragment是否可见，"isVisibleToUser"是判断标志
        if (isVisibleToUser) {
            isVisible=true;
            // Each time the page becomes visible a request goes out with an empty id instead of
            // goodsFirstCategoryId; isRefresh is left as it was, so which indicator getResult
            // closes depends on the last user action.
            getIndexGoodsCategoryListApi("");
        } else {
            isVisible=false;

        }
    }

    /**
     * EventBus 事件回调，仅记录事件类型
     * @param bean
     */
    public void onEventMainThread(EventBean bean){
        Log.i("TTSS","onEventMainThread,Main,action="+bean.getAction());

    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Closes whichever indicator isRefresh names before parsing, so the spinner stops even
        // when parsing fails.
        if (isRefresh) {

            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }
        dismissLoadView();
        // Every literal {} in the text becomes an empty string before Gson runs, e.g. {"a":{}}
        // becomes {"a":""}, so a String field sent as an empty object parses as "" instead of
        // failing.
        String replace = result.replace("{}", "\"\"");
        Gson gson = new Gson();
        try {


            /**
             * 获取到用户一级的分类,并获取到第一项的用户二级分类。
             */
            if (type == 233) {

                // Type 233 is the top-level response. The selection goes back to the first
                // category, and for a non-empty list its id is used to request second-level data at
                // 1000 per page. An empty list only shows a toast and sends no further request.
                IndexGoodsCategoryBean indexGoodsCategoryBean = gson.fromJson(replace, IndexGoodsCategoryBean.class);
                // For a non-null bean the entries are added to the left list and the selection is
                // forced to index 0 so the highlight matches the id requested below; a null bean
                // only shows the debug toast.
                if (indexGoodsCategoryBean != null) {
                    //二级用户分类将关联点击执行请求二级分类
                    lableAdapter.addAll(indexGoodsCategoryBean.getData().getMallBigTypeExts());
                    currentPostion = 0;
                    lableAdapter.setSelection(currentPostion);
                    lableAdapter.notifyDataSetChanged();
                    if(indexGoodsCategoryBean.getData().getMallBigTypeExts().size()==0){
                        ToastUtil.DisplayToast(mContext, "当前分类为空!");
                    }else {
                        goodsFirstCategoryId=indexGoodsCategoryBean.getData().getMallBigTypeExts().get(0).getMallBigId(); //默认选中第一个分类。

                        //获取二级用户分类
                        mPage = 1;
                        mSize = 1000;
                        getIndexGoodsCategoryListApi(goodsFirstCategoryId); //获取二级用户的分类
                    }
                } else {
                    ToastUtil.DisplayToastDebug(mContext, getString(R.string.total_analyze_error));
                }


            }


            /**
             * 二级用户分类。
             */
            if (type == 232) {
                IndexGoodsCategoryBean indexGoodsCategoryBean = gson.fromJson(replace, IndexGoodsCategoryBean.class);
                if (indexGoodsCategoryBean != null) {
                    // Only a refresh or a left-list tap clears the grid; after a load-more the old
                    // items stay before replaceData runs.
                    if (isRefresh) {
                        adapter.clearAll();
                    }
                    // Reads the subcategories from the entry at currentPostion, e.g. after tapping
                    // the third left entry it reads index 2; a response with fewer entries throws
                    // IndexOutOfBoundsException, which the catch below does not handle.
                    adapter.replaceData(indexGoodsCategoryBean.getData().getMallBigTypeExts().get(currentPostion).getMallGoodsTypeList());
                    LogsUtil.normal("数据返回API_GET_GOODS_LIST_CATEGORIES_SUCCESS2222");

                    if(indexGoodsCategoryBean.getData().getMallBigTypeExts().get(currentPostion).getMallGoodsTypeList().size()==0){
                        ToastUtil.DisplayToast(mContext, "当前分类为空!");
                    }


                }

            }


        } catch (JsonSyntaxException e) {
            // Only malformed JSON is swallowed here; it is printed and the views keep their
            // previous data.
            e.printStackTrace();
        }
    }






    @Override
    public void onDestroyView() {
        //解注册
        EventBus.getDefault().unregister(this);
        // Unregisters before the views are destroyed so no EventBus event reaches this fragment
        // afterwards.
        super.onDestroyView();
    }

}
