/*
 * Shows a paged list of goods for the category ids passed in the launching intent, with
 * pull-to-refresh and load-more. loadIntent sends the first request for page 1. refresh resets to
 * page 1 and clears the adapter, while loadMore advances mPage only while the adapter holds fewer
 * rows than the server's total. Both paths set isRefresh so getResult knows which spinner to stop,
 * and getResult parses replies tagged 283 and appends their records to the adapter. Tapping an
 * item opens GoodsDetailActivity with the goods id, icon and name, and an EVENT_REFRESH_UI event
 * reloads from page 1.
 */
package com.belvador.weixiu.mall.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.adapter.IndexNewGoodsListLvAdapter;
import com.belvador.weixiu.mall.bean.GoodsCategoryBean;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity {
    @BindView(R.id.base_lv)
    ListView base_lv;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.no_data_rel)
    RelativeLayout noDataRel;
    @BindView(R.id.tv)
    TextView noDataTv;
    IndexNewGoodsListLvAdapter mIndexNewProductRushLvAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; rows are added and cleared through the
     * adapter, never through this field directly.
     */
    List<GoodsCategoryBean.DataBean.RecordsBean> newGoodsBeanList = new ArrayList<>();
    /**
     * True while the pending request came from pull-to-refresh and false for load-more; getResult
     * uses it to choose finishRefresh or finishLoadmore and to decide whether a failed page is
     * rolled back.
     */
    boolean isRefresh = true;
    /**
     * Page number of the last request, starting at 1; refresh sets it back to 1.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Total record count from the last successful reply; loadMore stops asking for pages once the
     * adapter holds this many rows.
     */
    private int mTotalRecord = 0;
    /**
     * Request codes checked in onActivityResult; an OK result for either one reloads the list from
     * page 1.
     */
    private static final int REQUESTCODE_ADD = 1;
    private static final int REQUESTCODE_CHANGE = 2;
    /**
     * Sort type and brand id are sent as empty strings unless changed; only category_id and
     * mallBigId come from the intent.
     */
    String sort_type = "";
    String mallBigId="";
    private String firstCategory_id;
    String category_id;
    String brand_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_rush);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initLisener();
        initAdapter();
        loadIntent();
    }

    private void loadIntent() {
           getIntent().getStringExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_NAME);
           mallBigId=getIntent().getStringExtra(Constant.CONFIG_INTENT_FIRST_GOOGS_CATEGORY_ID);
           category_id=getIntent().getStringExtra(Constant.CONFIG_INTENT_GOOGS_CATEGORY_ID);
        // Turns a missing brand id, including the literal text "null", into an empty string before
        // it is sent.
        if (TextUtils.isEmpty(brand_id)||"null".equals(brand_id)){
            brand_id="";
        }
        // First load is page 1 with ten rows; concatenating with "" sends a null category id as
        // the text "null".
        getNewsGoodsListAPI(mPage, mSize, ""+category_id, mallBigId,sort_type,brand_id);
    }

    private void initView() {
        noDataRel.setVisibility(View.GONE);
        noDataTv.setText("暂无商品");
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
                isRefresh = false;
                loadMore();
            }
        });
    }

    private void loadMore() {
        // Example: a total of 25 with 20 rows shown requests page 3; with all 25 shown, a toast
        // says there is no more and the footer closes after 2000 ms.
        if (mIndexNewProductRushLvAdapter.getCount() < mTotalRecord) {
            mPage++;
            getNewsGoodsListAPI(mPage, mSize, ""+category_id, mallBigId,sort_type,brand_id);
        } else {
            ToastUtil.DisplayToast(this, getString(R.string.total_no_more));
            mRefreshLayout.finishLoadmore(2000);
        }
    }

    private void refresh() {
        // The size is reset too, and the adapter is emptied first so page 1 replaces the current
        // rows instead of extending them.
        mPage = 1;
        mSize = 10;
        mIndexNewProductRushLvAdapter.clearAll();
        getNewsGoodsListAPI(mPage, mSize, ""+category_id, mallBigId,sort_type,brand_id);
    }

    @OnClick(R.id.top_back_iv)
    public void topBack() {
        finish();
    }

  @OnClick(R.id.index_search_goods_linear)
    public void topSearch(){
        Intent intent = new Intent(this, SearchGoodsActivity.class);
        startActivity(intent);
    }

    private void initAdapter() {
        mIndexNewProductRushLvAdapter = new IndexNewGoodsListLvAdapter(this, newGoodsBeanList, 1);
        base_lv.setAdapter(mIndexNewProductRushLvAdapter);
        mIndexNewProductRushLvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The tapped row's bean is read back from the adapter by position, and its id is
                // passed on as a string through concatenation.
                GoodsCategoryBean.DataBean.RecordsBean goodsBean = (GoodsCategoryBean.DataBean.RecordsBean) mIndexNewProductRushLvAdapter.getItem(postion);
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, "" + goodsBean.getId());
                intent.putExtra(Constant.CONFIG_INTENT_IMG, goodsBean.getGoodsIcon());
                intent.putExtra(Constant.CONFIG_INTENT_NAME, goodsBean.getGoodsName());
                startActivity(intent);
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_ADD:
                    refresh();
                    break;
                case REQUESTCODE_CHANGE:
                    refresh();
                    break;
            }
        }
    }
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Every empty JSON object is replaced by an empty string before parsing, e.g. {"data":{}}
        // becomes {"data":""}, so Gson reads a string where an empty object was sent.
        result = result.replace("{}", "\"\"");
        Gson gson = new Gson();
        // The active spinner is closed after 10 ms before the reply is parsed, so it stops even
        // when parsing fails.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }
        // Only replies tagged 283 are parsed; other types only stop the spinner.
        if (type == 283) {
            try {
                GoodsCategoryBean goodsBean = gson.fromJson(result, GoodsCategoryBean.class);
                if (goodsBean != null) {
                    // The total arrives as a string; a non-numeric value throws
                    // NumberFormatException, which the catch below handles.
                    mTotalRecord = Integer.parseInt(goodsBean.getData().getTotal());
                    // A zero total shows the empty-state panel; the records are passed to addAll
                    // in both cases.
                    if (mTotalRecord == 0) {
                        noDataRel.setVisibility(View.VISIBLE);
                        LogsUtil.normal("商品的数量"+mTotalRecord);
                    } else {
                        noDataRel.setVisibility(View.GONE);
                    }
                    mIndexNewProductRushLvAdapter.addAll(goodsBean.getData().getRecords());
                } else {
                    ToastUtil.DisplayToast(this, getString(R.string.total_analyze_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.DisplayToast(this, getString(R.string.total_analyze_error));
                // A failed load-more undoes its page increment. For example, a failed page 3 sets
                // mPage back to 2, so the next pull asks for page 3 again; a failed refresh stays
                // on page 1.
                if (!isRefresh && mPage > 1) {
                    mPage--;
                }
            }

        }
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        // initView hides the empty-state panel again before the reload from page 1.
        if (event.getAction().equals("EVENT_REFRESH_UI")) {
            initView();
            refresh();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

}
