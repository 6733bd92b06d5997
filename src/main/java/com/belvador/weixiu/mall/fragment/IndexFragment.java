/*
 * Runs the mall home page: a category grid, an image banner, a notice marquee and a paged "guess
 * you like" goods grid inside a pull-to-refresh layout. onCreateView binds the views, builds both
 * grid adapters and starts the category and notice requests, and every reply comes back through
 * getResult, which switches on the tag. Handling the category reply (tag 232) calls
 * getGoodsGroupingAPI, and handling the banner reply (tag 234) calls getGuessLikeListAPI, so those
 * sections load one after another. mPage and mTotalRecord are shared by the refresh listeners,
 * loadMore and getResult to page the goods grid, and isRefresh tells getResult which indicator to
 * close. Taps on the grids, marquee and search header open detail, list or search activities.
 */
package com.belvador.weixiu.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.common.view.custom.NetworkImageHolderView;
import com.belvador.weixiu.mall.adapter.IndexFavoriteGoodsListGvAdapter;
import com.belvador.weixiu.mall.adapter.IndexGoodsCategoryGvAdapter;
import com.belvador.weixiu.mall.bean.GoodsCategoryBean;
import com.belvador.weixiu.mall.bean.IndexGoodsGroupingBean;
import com.belvador.weixiu.mall.bean.IndexHomeRegionCategoryBean;
import com.belvador.weixiu.mall.goods.GoodsDetailActivity;
import com.belvador.weixiu.mall.goods.GoodsListActivity;
import com.belvador.weixiu.mall.goods.SearchGoodsActivity;
import com.belvador.weixiu.mall.news.CompanyInfoDetailActivity;
import com.belvador.weixiu.network.AppClient;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.PreferenceUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends BaseFragment {
    @BindView(R.id.index_goods_category_gv)
    GridView index_goods_category_gv;
    @BindView(R.id.index_favorite_product_lv)
    GridView index_favorite_product_lv;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//顶部广告栏控件
    @BindView(R.id.index_pull_refresh_scrollview)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * Inflated root of the page, kept here and returned from onCreateView.
     */
    public View view;
    private Context mContext;
    /**
     * Banner image URLs handed to ConvenientBanner; refilled in place on each banner reply.
     */
    List<String> bannerList = new ArrayList<>();
    /**
     * Notice contents, index-aligned with the marquee titles so a tapped marquee position picks
     * its own content.
     */
    List<String> noticeList = new ArrayList<>();

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_index, null);
        // Binding must come before initAdapter and the listener setup, because those use the bound
        // GridViews, refresh layout and marquee.
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView; registering twice without
        // it would make EventBus throw.
        EventBus.getDefault().register(this);
        // Set before initAdapter because both adapters are built with mContext.
        mContext = getActivity();
        initAdapter();//初始化
        initLisener();
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(mContext, CompanyInfoDetailActivity.class);
                // Relies on noticeList having been filled in the same order as the titles given to
                // startWithList in the notice case of getResult.
                intent.putExtra(Constant.CONFIG_INTENT_COMPANY_NEWS_DETAIL, noticeList.get(position));
                startActivity(intent);
            }
        });
        getHomeRegionGoodsCategoryApi("");//网络请求顶部分类菜单
        AppClient.getNoticeList(this);//网络请求公告
        return view;
    }

    @Override
    public void initView() {
    }

    /**
     * Pull-down restarts paging from page 1, while pull-up asks loadMore for the next page; each
     * sets isRefresh first so getResult closes the matching indicator.
     */
    private void initLisener() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;//true
                // Resetting the page means a later load-more continues from page 2, not from
                // wherever paging had reached.
                mPage = 1;
                getGuessLikeListAPI(mPage, mSize, "refresh");//网络请求 猜你喜欢列表
            }
        });
        //上拉加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;//false
                loadMore();
            }
        });
    }

    /**
     * Requests another page only while the grid holds fewer items than the server total. Example
     * with total 25 and size 10: counts 10 and 20 request pages 2 and 3; at 25 the toast shows and
     * the indicator closes after 2000 ms.
     */
    private void loadMore() {
        if (mIndexFavoriteProductGvAdapter.getCount() < mTotalRecord) {
            mPage++;
            getGuessLikeListAPI(mPage, mSize, "loadmore");
        } else {
            ToastUtil.DisplayToast(mContext, getString(R.string.total_no_more));
            mRefreshLayout.finishLoadmore(2000);
        }
    }

    IndexGoodsCategoryGvAdapter mIndexGoodsCategoryGvAdapter;

    private void initAdapter() {
        // The adapter wraps mDataEntities, which is already an empty list here because field
        // initializers run at construction.
        mIndexGoodsCategoryGvAdapter = new IndexGoodsCategoryGvAdapter(mContext, mDataEntities);
        index_goods_category_gv.setAdapter(mIndexGoodsCategoryGvAdapter);
        mIndexGoodsCategoryGvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The clicked region becomes the second-level category id, with an empty
                // first-level id, when GoodsListActivity is opened.
                IndexHomeRegionCategoryBean.DataBean data = (IndexHomeRegionCategoryBean.DataBean)mIndexGoodsCategoryGvAdapter.getItem(postion);
                String categoryId = data.getRegionId();//获取分类id
                String categoryName = data.getRegionName();//获取分类名称
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_FIRST_GOOGS_CATEGORY_ID, "");//一级分类id
                intent.putExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_ID, "" + categoryId);//二级分类id填充
                intent.putExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_NAME, categoryName);//标题 分类名称
                startActivity(intent);
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
            }
        });

        // The goods adapter starts on the empty mGoodsCategoryBean list; replies fill it through
        // clearAll and addAll.
        mIndexFavoriteProductGvAdapter = new IndexFavoriteGoodsListGvAdapter(mContext, mGoodsCategoryBean, 1);
        index_favorite_product_lv.setAdapter(mIndexFavoriteProductGvAdapter);
        mIndexFavoriteProductGvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                GoodsCategoryBean.DataBean.RecordsBean bean = (GoodsCategoryBean.DataBean.RecordsBean)mIndexFavoriteProductGvAdapter.getItem(postion);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The id is turned into a String by concatenation, whatever type getId returns.
                intent.putExtra(Constant.CONFIG_INTENT_ID, "" + bean.getId());
                intent.putExtra(Constant.CONFIG_INTENT_IMG, bean.getGoodsIcon());
                intent.putExtra(Constant.CONFIG_INTENT_NAME, bean.getGoodsName());
                startActivity(intent);
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {

            }
        });
    }

    private String[] images = {
            "http://www.shop-images.example/images/pic_01.png",
            "http://www.shop-images.example/images/pic_02.png",
            "http://www.shop-images.example/images/pic_03.jpg"
    };

    /**
     * 一级分类顶部栏目列表
     */
    List<IndexHomeRegionCategoryBean.DataBean> mDataEntities = new ArrayList<>();
    /**
     * 分页初始化
     */
    private boolean mIsFirst = true;
    /**
     * Current page of the goods grid, advanced by loadMore and reset to 1 on pull-down.
     */
    private int mPage = 1;
    private int mSize = 10;//每页条目数
    /**
     * Total item count reported by the last goods reply; 0 until then, so loadMore stops at once
     * if called before any reply.
     */
    private int mTotalRecord = 0;

    IndexFavoriteGoodsListGvAdapter mIndexFavoriteProductGvAdapter;
    List<GoodsCategoryBean.DataBean.RecordsBean> mGoodsCategoryBean = new ArrayList<>();

    /**
     * Empties only the banner URL list; the grid adapters keep their items.
     */
    private void clearAll() {
        bannerList.clear();
    }

    /**
     * Re-attaches bannerList to the banner after each banner reply, building one
     * NetworkImageHolderView per page; the indicator array gives the unselected then selected dot.
     */
    private void initBanner() {
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerList)
//设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.white_point, R.drawable.red_point})
//设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }

    //页面恢复，开始滚动
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页,指定时间间隔自动翻页
        convenientBanner.startTurning(3000);
    }

    //页暂停，停止滚动
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @OnClick(R.id.mine1_title_rl)
    public void jumpToSearch() {
        Intent intent = new Intent(mContext, SearchGoodsActivity.class);
        startActivity(intent);
    }

    /**
     * Gives the banner focus; it must be made focusable, including in touch mode, or requestFocus
     * would not take effect on a touch device.
     */
    private void scrollToTop() {
        Log.i("TTSS","Banner焦点");
//        第一步
        convenientBanner.setFocusable(true);
        convenientBanner.setFocusableInTouchMode(true);
//        第二步
        convenientBanner.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }

    /**
     * Read by getResult on every reply, not only goods replies, to choose between finishRefresh
     * and finishLoadmore.
     */
    boolean isRefresh = true;//第一次默认刷新

    @Override
    public void getResult(String result, int tag) {
        super.getResult(result, tag);
        // 结束下拉刷新或上拉加载
        if (isRefresh) {
            // Both indicators are closed before the tag is examined, so any reply, including a
            // failing one, ends the running animation.
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {

            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }

        // Every "{}" in the reply, wherever it appears, is rewritten to an empty string literal,
        // so a field sent as an empty object reaches Gson as "" rather than an object.
        String json = result.replace("{}", "\"\"");
        Gson gson = new Gson();
        switch (tag) {
            case 234://首页广告栏
                try {
                    //请求猜你喜欢列表
                    getGuessLikeListAPI(mPage, mSize, "refresh");
                    IndexGoodsGroupingBean GoodsGrouping = gson.fromJson(json, IndexGoodsGroupingBean.class);
                    if (GoodsGrouping != null) {
                        if (bannerList != null) {
                            bannerList.clear();
                        }
                        List<IndexGoodsGroupingBean.DataBean> homeImgEntities = GoodsGrouping.getData();
                        if (homeImgEntities != null) {
                            // Builds a leading space then each title followed by " #", e.g. titles
                            // A and B give " A #B #", stored beside the raw banner JSON.
                            String b_id = " ";
                            for (int i = 0; i < homeImgEntities.size(); i++) {
                                bannerList.add("" + homeImgEntities.get(i).getImgUrl());
                                b_id += homeImgEntities.get(i).getImgTitle() + " #";
                            }
                            PreferenceUtil.putBannerDetailDesPreference(mContext, Constant.CONFIG_PREFERENCE_BANNER, json);
                            PreferenceUtil.putSharePreference(mContext, Constant.CONFIG_PREFERENCE_BANNER, b_id);
                            initBanner();
                        }
                    } else {
                        ToastUtil.DisplayToast(mContext, getString(R.string.total_analyze_error));
                    }
                    // Runs after every banner reply that parses, even when its data list is null.
                    scrollToTop();//跳转焦点
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case 232://顶部分类菜单
                try {
                    /*banner 广告接口*/
                    getGoodsGroupingAPI();
                    IndexHomeRegionCategoryBean data = gson.fromJson(json, IndexHomeRegionCategoryBean.class);
                    if (data != null) {
                        // Clearing first makes each category reply replace the grid instead of
                        // appending to it.
                        mIndexGoodsCategoryGvAdapter.clearAll();
                        mIndexGoodsCategoryGvAdapter.addAll(data.getData());
                    } else {
                        ToastUtil.DisplayToast(mContext, getString(R.string.total_analyze_error));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case 285:
                //猜你喜欢
                try {
                    GoodsCategoryBean guessGoods = gson.fromJson(json, GoodsCategoryBean.class);
                    if (guessGoods != null) {
                        // Stored so loadMore can compare the grid size against the server total.
                        mTotalRecord = Integer.parseInt(guessGoods.getData().getTotal());//获取后台数据长度
                        // A refresh reply replaces the grid, while the load-more case below
                        // appends without clearing.
                        mIndexFavoriteProductGvAdapter.clearAll();//清空数据
                        mIndexFavoriteProductGvAdapter.addAll(guessGoods.getData().getRecords());//数据填充
                    } else {
                        ToastUtil.DisplayToast(mContext, getString(R.string.total_analyze_error));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case 287://猜你喜欢加载更多
                try {
                    GoodsCategoryBean guessGoods = gson.fromJson(json, GoodsCategoryBean.class);
                    if (guessGoods != null) {
                        mTotalRecord = Integer.parseInt(guessGoods.getData().getTotal());//获取后台数据长度
                        // Appends the page to the items already shown, so the adapter count grows
                        // toward mTotalRecord.
                        mIndexFavoriteProductGvAdapter.addAll(guessGoods.getData().getRecords());
                    } else {
                        ToastUtil.DisplayToast(mContext, getString(R.string.total_analyze_error));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case 284://公告
                try {
                    // Parsed with org.json directly; a missing data array or missing title/content
                    // throws JSONException, caught below.
                    JSONArray notices = new JSONObject(json).getJSONArray("data");
                    List<String> titles = new ArrayList<>();
                    // Cleared only after the data array is found, so a reply without it leaves the
                    // previous notices in place.
                    noticeList.clear();
                    for (int i = 0; i < notices.length(); i++) {
                        titles.add(notices.getJSONObject(i).getString("title"));
                        noticeList.add(notices.getJSONObject(i).getString("content"));
                    }
                    // Replaces the marquee's titles with this reply's titles, whose positions
                    // match noticeList.
                    marqueeView.startWithList(titles);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 405:
                if (result != null) {
                    try {
                        // Parses the unmodified result rather than the rewritten json and keeps
                        // nothing it reads; any exception is caught and printed.
                        new JSONObject(result).getString("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.DisplayToast(mContext, getString(R.string.total_analyze_error));
                }
                break;

        }
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Flips mIsFirst to false the first time the page becomes visible; later calls leave it
        // false.
        if (isVisibleToUser) {
            // 页面可见时
            if (mIsFirst) {
                mIsFirst = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);// 解除注册
    }
}
