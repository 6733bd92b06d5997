/*
 * Shows the user's collected goods as a paged list with pull-to-refresh and load-more, and lets a
 * row be removed after a confirmation dialog. Swipe gestures call refresh or loadMore, which
 * request a page through postMyFavouritesApi, and getResult handles replies by type: it fills the
 * list, reloads it, or shows a message. The page number, the total count and the two refresh flags
 * are shared between the request side and getResult. A removal starts from a row's sub-view click,
 * goes through a dialog, and returns through an EventBus event that posts the removal request.
 */
package com.belvador.weixiu.mall.activity.mine.my_collection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.GetDialogClickCallBack;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.adapter.MyCollectLvAdapter;
import com.belvador.weixiu.mall.bean.MyCollectListBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CAFrag extends BaseFragment implements GetDialogClickCallBack {

    private Context mContext;
    @BindView(R.id.base_plv)
    ListView base_plv;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    /**
     * Page numbers start at 1. loadMore increments this and refresh resets it.
     */
    private int mPageNO = 1;
    private int mSize = 10;
    /**
     * Total reported by the last list reply. loadMore compares the adapter's row count against it
     * to decide whether another page exists.
     */
    private int mTotalRecord = 0;
    private String lng = "10";
    private String lat = "10";
    private int mClearStatus = 0;

    private View view;
    private MyCollectLvAdapter myCollectLvAdapter;
    private List<MyCollectListBean.DataBean.RecordsBean> beanList = new ArrayList<>();
    /**
     * Set by setUserVisibleHint, which can run before the view exists. onCreateView reads it so
     * that the first page loads only when the tab is already visible.
     */
    private Boolean isVisible = false;
    /**
     * mIsRefresh decides whether a list reply replaces the rows (true) or is appended (false).
     * isRefresh only decides which indicator getResult stops.
     */
    boolean mIsRefresh = false;
    boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_pulllistview, container, false);
        this.mContext = getActivity();

        ButterKnife.bind(this, this.view);
        // Registration is paired with the unregister in onDestroyView. EventBus rejects
        // registering the same subscriber twice, so both calls must stay in these two matching
        // lifecycle methods.
        EventBus.getDefault().register(this);
        initView();
        initLisener();
        initAdapter();
        if(isVisible){
            refresh();
        }
        return this.view;
    }

    private void initLisener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                // refresh() never sets isRefresh, so a refresh started from onCreateView or from a
                // code-0 reply keeps whichever value the last swipe left.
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

    private void initAdapter() {
        myCollectLvAdapter = new MyCollectLvAdapter(mContext, beanList);
        base_plv.setAdapter(myCollectLvAdapter);
        myCollectLvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                MyCollectListBean.DataBean.RecordsBean bean = (MyCollectListBean.DataBean.RecordsBean) myCollectLvAdapter.getItem(postion);

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                MyCollectListBean.DataBean.RecordsBean bean = (MyCollectListBean.DataBean.RecordsBean) myCollectLvAdapter.getItem(postion);
                // Choice 0 is the only sub-view action handled. It asks to remove the row's goods,
                // with the id turned into a string.
                switch (choice) {
                    case 0:
                        deteleGoods(""+bean.getMallGoodsInfo().getId());
                        break;
                }
            }
        });

    }
    public void deteleGoods(String goodsId){
        // The action key must match the string onEventMainThread checks. That method reads the
        // goods id back from the event's msg.
        DialogUtil.showDeleteDialog(mContext, "温馨提示", "确认取消收藏该商品?", "CONFIRM_DELETE_COLLECT_GOODS", goodsId);
    }

    private void loadMore() {
        // Example: 10 rows loaded and a total of 25 gives page 2, then page 3. At 25 rows, 25 < 25
        // fails and the no-more-data branch runs.
        if (myCollectLvAdapter.getCount() < mTotalRecord) {
            mIsRefresh = false;
            mPageNO = mPageNO + 1;
            postMyFavouritesApi("", "", mPageNO, mSize, "商品", "");
        } else {
            ToastUtil.DisplayToast(mContext, "无更多数据!");
            // No request is sent on this path, so the load-more indicator has to be stopped here
            // rather than in getResult.
            mRefreshLayout.finishLoadmore(10);
        }
    }

    private void refresh() {
        mPageNO = 1;
        // The size is reset too, so each refresh asks for a first page of 10 rows.
        mSize = 10;
        mIsRefresh = true;
        postMyFavouritesApi("", "", mPageNO, mSize, "商品", "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible = true;
            initView();
        }else {
            isVisible = false;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The indicator is stopped before parsing, so it stops even when parsing fails below.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }
        // Every empty object becomes an empty string before Gson parses it; for example
        // {"total":{}} becomes {"total":""}.
        String s = result.replace("{}", "\"\"");
        Gson gson = new Gson();
        if(type == 238) { //收藏列表
            try{
                MyCollectListBean data = gson.fromJson(s, MyCollectListBean.class);
                if(null != data) {
                    // An empty page still goes on to read the total and, on a refresh, to clear
                    // the list, so the message and the emptied list appear together.
                    if(data.getData().getRecords().size() == 0) {
                        ToastUtil.DisplayToast(mContext, "您还有收藏任何商品哦~~");
                    }
                    // parseInt throws on an empty or non-numeric total. The catch below then shows
                    // an error toast, and because clearing comes after this line, the old rows
                    // stay.
                    mTotalRecord = Integer.parseInt(data.getData().getTotal());
                    if(mIsRefresh){
                        myCollectLvAdapter.clearAll();
                    }
                    myCollectLvAdapter.addAll(data.getData().getRecords());
                }
                else {
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }
            }catch (Exception e){
                ToastUtil.DisplayToast(mContext,"返回内容异常!");
                e.printStackTrace();
            }
        }

        if (type == 256) {
            try {
                // A code of 0 reloads from page 1, which replaces all rows. Other codes and parse
                // failures leave the list as it is.
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                if(null != data) {
                    if(data.getCode() == 0) {
                       refresh();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 405) {
            try {
                if(null != s){
                    try {
                        JSONObject parser = new JSONObject(s);
                        String info = parser.getString("data");
                        ToastUtil.DisplayToast(mContext,""+info);
                        // Only this exact data message empties the list. Any other message is only
                        // shown.
                        if("未收藏商品".equals(info)){
                            myCollectLvAdapter.clearAll();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToastDebug(mContext,"返回内容异常!\n"+ e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // Only the removal-confirmation action is handled. Every other event posted on the bus is
        // ignored here.
        if(bean.getAction().equals("CONFIRM_DELETE_COLLECT_GOODS")) {
            String id = bean.getMsg();
            LogsUtil.normal("商品删除id"+id);
            postDelFromCollectApi("", "", id, "商品", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogClickResult(String result, int type) {
        // The dialog result is used as the goods id for the same removal request that the EventBus
        // path sends.
        postDelFromCollectApi("", "", result, "商品", "");
    }
}
