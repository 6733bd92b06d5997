/*
 * Shows the shopping cart as a list of goods grouped under shop headers, keeps the goods the user
 * has ticked in selectedBeanList, and shows their total price in the footer. Server replies reach
 * getResult with a type code: 239 is parsed as the cart list and fills the adapter, 240 is a
 * delete reply that reloads the list on success, and 242 is a quantity reply that is only logged.
 * Rows and dialogs talk back through EventBus actions that tick or untick goods, change quantities
 * or confirm deletion. The list loads whenever the fragment becomes visible to the user, and every
 * refresh first clears the selection and the total.
 */
package com.belvador.weixiu.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.activity.order.ShopOrderConfirmActivity;
import com.belvador.weixiu.mall.adapter.ShopCarLvAdapter;
import com.belvador.weixiu.mall.bean.CountBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.mall.bean.ShopBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.mall.bean.ShopCartNewBean;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.IOUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.RegexUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */

public class ShopCarFragment extends BaseFragment {
    private String m_id = "";
    /**
     * Page number sent with each list request; loadMore increments it and refresh does not reset
     * it.
     */
    private int mPage = 1;
    /**
     * Rows asked for per request.
     */
    private int mSize = 100;//默认加载数据
    // UI显示部分
    public View view;
    @BindView(R.id.base_lv)
    ListView base_lv;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.base_noorder_linear)
    LinearLayout base_noorder_linear;
    @BindView(R.id.item_select_all_tv)
    TextView item_select_all_tv;
    @BindView(R.id.order_sum_tv)
    TextView order_sum_tv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    private Context mContext;
    private ShopCarLvAdapter shopCarLvAdapter;
    /**
     * loadMore compares the adapter's row count against this to decide whether another page
     * exists.
     */
    private int mTotalRecord = 0;
    /**
     * Mirrors setUserVisibleHint; EVENT_REFRESH_UI reloads only while the fragment is visible.
     */
    private Boolean isVisible = false;
    /**
     * Tells getResult whether a reply ends a pull-to-refresh or a load-more;
     * EVENT_JUMP_TO_SHOPCART also reloads only while it is true.
     */
    private Boolean isRefresh = false;
    private Boolean isSelectAll = false;
    /**
     * Shop headers for the list; index i of this list lines up with index i of goodsBeanList.
     */
    private List<ShopBean.DataEntity.DatasEntity> shopBeanList = new ArrayList<>();
    private List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeanList = new ArrayList<>();
    /**
     * Last parsed cart-list reply.
     */
    private ShopCartNewBean data = null;
    /**
     * Goods currently ticked; select-all and the EVENT_GOODS_BEAN_ADD/SUB events fill it, and it
     * drives the footer total, the ids to delete and the goods sent to order confirmation.
     */
    private List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<>();
    /**
     * Only 0 is ever assigned; a successful delete reply reloads the list only while it is 0.
     */
    private int mClearStatus = 0;//0：清空选中

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopcar, null);
        // Must run before any @BindView field is used, since it fills them from the inflated view.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView so events stop once the view is gone.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        //初始化UI title
        top_title_tv.setText(getResources().getString(R.string.home_third));
        //初始化监听
        initLisener();
        //初始化Adapter
        initAdapter();
        return view;
    }

    @Override
    public void initView() {
    }

    /**
     * Common entry point for a visibility change and EVENT_REFRESH_UI.
     */
    private void initView2() {
        //初始化数据
        refresh();
    }


    private void initLisener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                // Set after refresh() has already set it, so the reply closes the refresh header.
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

    /***
     * 刷新
     */
    private void refresh() {
        // Clears the selection before the request so the footer never totals goods from the old
        // list.
        clearSelectedBean();
        isRefresh = true;
        getShopCarListApi("", "", mPage, mSize);
    }

    /***
     * 加载更多
     */
    private void loadMore() {
        // Asks for another page only while fewer rows are shown than mTotalRecord; otherwise it
        // shows a toast and closes the load-more footer after 2000 ms.
        if (shopCarLvAdapter.getCount() < mTotalRecord) {
            isRefresh = false;
            mPage++;
            getShopCarListApi("", "", mPage, mSize);
        } else {
            ToastUtil.DisplayToast(mContext, getString(R.string.total_no_more));
            mRefreshLayout.finishLoadmore(2000);
        }
    }

    private void initAdapter() {
        // The adapter receives the two field lists; later rows arrive through addAll.
        shopCarLvAdapter = new ShopCarLvAdapter(mContext, shopBeanList, goodsBeanList);
        base_lv.setAdapter(shopCarLvAdapter);
        shopCarLvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A row click marks the list for reload on the next EVENT_JUMP_TO_SHOPCART.
                isRefresh = true;
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                //删除选中
                if (choice == 0) {
                    if (selectedBeanList.size() == 0) {
                        ToastUtil.DisplayToast(mContext, "您尚未选择要删除的商品!");
                        return;
                    }
                    List<String> idsList = new ArrayList<>();
                    for (int i = 0; i < selectedBeanList.size(); i++) {
                        idsList.add(selectedBeanList.get(i).getId());
                    }
                    // IOUtil.getListIds turns the cart ids into one string.
                    String ids = IOUtil.getListIds(idsList);
                    mClearStatus = 0;
                    // The dialog carries the action name and the id string; on confirm,
                    // onEventMainThread receives that action with the ids in getMsg and posts the
                    // delete.
                    DialogUtil.showDeleteDialog(mContext, "温馨提示", "确认删除选中商品?", "EVENT_CONFIRM_DELETE_ORDER_ACTIVITY", ids);
                }
            }
        });
    }

    /**
     * Builds fresh local lists (the local goodsBeanList shadows the field) and appends them to the
     * adapter. Every record gets shop id 1, so all goods fall into one group under a single
     * header: for three records, the first creates group 0 with its header and the next two are
     * appended to group 0.
     */
    private void updateView(List<ShopCartNewBean.DataBean.RecordsBean> bean) {
        List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeanList = new ArrayList<>();
        List<Integer> shopIdList = new ArrayList<>();
        List<ShopBean.DataEntity.DatasEntity> shopList = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            List<ShopCartBean.DataEntity.DatasEntity> goodsList = new ArrayList<>();
            // The values come from each record's cart, goods-info and params parts; the rest of
            // the arguments are fixed literals.
            ShopCartBean.DataEntity.DatasEntity goods = new ShopCartBean.DataEntity.DatasEntity(bean.get(i).getMallShoppingCartDto().getId(), bean.get(i).getMallGoodsInfoDto().getGoodsName(), bean.get(i).getMallGoodsParamsDto().getSellPrice(), "1", bean.get(i).getMallShoppingCartDto().getNum(), "", "", bean.get(i).getMallGoodsInfoDto().getGoodsIntro(), bean.get(i).getMallGoodsInfoDto().getId(),
                    "¥", 1.00, "", "", bean.get(i).getMallGoodsInfoDto().getGoodsIcon(), bean.get(i).getMallGoodsParamsDto().getParamName(), bean.get(i).getMallGoodsParamsDto().getId(),
                    bean.get(i).getMallGoodsParamsDto().getSellPrice()+"", "快递", "0");
            ShopBean.DataEntity.DatasEntity shop = new ShopBean.DataEntity.DatasEntity("1", "", "", "", "");
            int shopId = 1;
            if (shopIdList.contains(shopId)) {
                int number = shopIdList.indexOf(shopId);
                goodsBeanList.get(number).add(goods);
            } else {
                shopIdList.add(shopId);
                shopList.add(shop);
                goodsList.add(goods);
                goodsBeanList.add(goodsList);
            }
        }
        shopCarLvAdapter.addAll(shopList, goodsBeanList);
    }

    /**
     * Resets only the fragment's select-all flag, icon, list and footer text; the adapter's own
     * tick state is not touched here.
     */
    private void clearSelectedBean() {
        isSelectAll = false;
        item_select_all_tv.setBackgroundResource(R.drawable.icon_select_normal);
        if (selectedBeanList != null) {
            selectedBeanList.clear();
        }
        order_sum_tv.setText("0.00");
    }

    /***
     * 全选数据
     */
    private void selectAllCount(List<List<ShopCartBean.DataEntity.DatasEntity>> listInfo) {
        // Flattens the groups in order, for example [[a,b],[c]] becomes [a,b,c], then totals them.
        selectedBeanList.clear();
        for (int i = 0; i < listInfo.size(); i++) {
            List<ShopCartBean.DataEntity.DatasEntity> dataEntities = listInfo.get(i);
            for (int j = 0; j < dataEntities.size(); j++) {
                selectedBeanList.add(dataEntities.get(j));
            }
        }
        updateBottomPrice(selectedBeanList);
    }

    /***
     * 全选
     */
    @OnClick(R.id.item_select_all_linear)
    public void selectAll() {
        // Toggles select-all: the adapter's ticks, the flag, the icon and selectedBeanList change
        // together.
        if (isSelectAll) {
            shopCarLvAdapter.cancelSelectAll();
            isSelectAll = false;
            item_select_all_tv.setBackgroundResource(R.drawable.icon_select_normal);
            // Also empties selectedBeanList and resets the total to 0.00.
            clearSelectedBean();
        } else {
            shopCarLvAdapter.selectAll();
            isSelectAll = true;
            item_select_all_tv.setBackgroundResource(R.drawable.icon_selected_orange);
            selectAllCount(shopCarLvAdapter.getListInfo());
        }
    }

    /***
     * 跳转到订单确认页面
     */
    @OnClick(R.id.order_submit_tv)
    public void jumpToOrderConfirm() {
        for (int i = 0; i < selectedBeanList.size(); i++) {
            LogsUtil.normal(i + "=选中的数据=>" + selectedBeanList.get(i).toString());
        }
        if (selectedBeanList.size() == 0) {
            ToastUtil.DisplayToast(mContext, "您尚未选择商品!");
            return;
        }
        Intent intent = new Intent(mContext, ShopOrderConfirmActivity.class);
        // The cast works because the list is an ArrayList; every element must also be serializable
        // for the extra to be written.
        intent.putExtra(Constant.CONFIG_INTENT_SHOPCART_LIST, (Serializable) selectedBeanList);
        // Request code 0x85 is checked in onActivityResult to reload the cart after the order
        // screen returns.
        startActivityForResult(intent, 0x85);
    }

    /***
     * 删除选中商品
     */
    @OnClick(R.id.top_right_tv)
    public void deleteSelected() {
        if (selectedBeanList.size() == 0) {
            ToastUtil.DisplayToast(mContext, "您尚未选择要删除的商品!");
            return;
        }
        List<String> idsList = new ArrayList<>();
        for (int i = 0; i < selectedBeanList.size(); i++) {
            idsList.add(selectedBeanList.get(i).getId());
        }
        String ids = IOUtil.getListIds(idsList);
        mClearStatus = 0;
        DialogUtil.showDeleteDialog(mContext, "温馨提示", "确认删除选中商品?", "EVENT_CONFIRM_DELETE_ORDER_ACTIVITY", ids);
    }


    /***
     * 更新商品总价
     */
    private void updateBottomPrice(List<ShopCartBean.DataEntity.DatasEntity> entityList) {
        // Sums count times price for each ticked item: counts 2 and 1 at prices 9.5 and 3 give
        // 22.0, which is passed to RegexUtil.numberFormat with pattern 0.00.
        Double sum = 0.00;
        for (int i = 0; i < entityList.size(); i++) {
            sum += entityList.get(i).getCount() * (entityList.get(i).getPrice());
        }
        order_sum_tv.setText(RegexUtil.numberFormat("0.00", sum));
    }

    /***
     * 刷新一次 onActivityResult
     */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, whether or not an order was placed.
        if (requestCode == 0x85) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Reloads each time the fragment becomes visible.
        if (isVisibleToUser) {
            initView2();
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // The checks are independent ifs, and after any action the total is recomputed below.
        if (bean.getAction().equals("EVENT_REFRESH_UI") && isVisible) {
            LogsUtil.error("onEventMainThread.refresh");
            initView2();
        }
        if (bean.getAction().equals("EVENT_CONFIRM_DELETE_ORDER_ACTIVITY")) {
            String id = bean.getMsg();
            // The message is the joined id string that the delete dialog sent back.
            postDelFromShopCartApi("", "", id);
        }
        if (bean.getAction().equals("EVENT_GOODS_NUM_ADD")) {
            List<CountBean> list = new ArrayList<>();
            CountBean data = bean.getCount();
            list.add(data);
            // Add and subtract both post the event's CountBean alone, so the direction is not used
            // here.
            postUpdateGoodsNumApi("", "", list);
        }
        if (bean.getAction().equals("EVENT_GOODS_NUM_SUB")) {
            List<CountBean> list = new ArrayList<>();
            CountBean data = bean.getCount();
            list.add(data);
            postUpdateGoodsNumApi("", "", list);
        }
        if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")) {
            LogsUtil.error("setUserVisibleHint.isVisible=" + isRefresh);
            if (isRefresh) {
                refresh();
            }
        }
        //商品TEM数据变化
        if (bean.getAction().equals("EVENT_GOODS_BEAN_ADD")) {
            //判断selectedBeanList是否已经包含该数据
            if (selectedBeanList.contains(bean.getGoodBean())) {
                // contains relies on the entity's equals to find a match.
                LogsUtil.error("已包含=" + bean.getGoodBean().toString());
            } else {
                LogsUtil.error("新添加=" + bean.getGoodBean().toString());
                selectedBeanList.add(bean.getGoodBean());
            }
        }
        if (bean.getAction().equals("EVENT_GOODS_BEAN_SUB")) {
            // remove also uses equals; if the item is not in the list, nothing changes.
            selectedBeanList.remove(bean.getGoodBean());
        }
        if (bean.getAction().equals("EVENT_EMPTY")) {

        }
        for (int i = 0; i < selectedBeanList.size(); i++) {
            LogsUtil.error(i + "=>" + selectedBeanList.get(i).toString() + ",getAction=" + bean.getAction());
        }
        // Runs after every event, including actions that do not touch the selection.
        updateBottomPrice(selectedBeanList);


    }


    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        if (isRefresh) {
            // Only the list reply replaces the rows.
            if (type == 239) {
                shopCarLvAdapter.clearAll();
            }
            // Closes the refresh header after 10 ms, whatever the reply type.
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }
        Gson gson = new Gson();

        switch (type) {
            case 239:
                try {
                    // Later replies are treated as load-more until the next refresh sets the flag
                    // again.
                    isRefresh = false;
                    try {
                        data = gson.fromJson(result, ShopCartNewBean.class);
                        if (data != null) {
                            updateView(data.getData().getRecords());
                            // An empty record list shows the empty-cart view; a null data part
                            // throws and falls to the catch below.
                            if (data.getData().getRecords().size() == 0) {
                                base_noorder_linear.setVisibility(View.VISIBLE);
                            } else {
                                base_noorder_linear.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // On a bad reply the empty view appears only when no rows are shown, so
                        // rows that are already listed stay visible.
                        if (shopCarLvAdapter.getCount() == 0) {
                            base_noorder_linear.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 240:
                try {
                    ReasultBean data = gson.fromJson(result, ReasultBean.class);
                    if (data != null) {
                        // Code 0 means the delete succeeded; the reload clears the selection and
                        // fetches the list again.
                        if (data.getCode() == 0) {
                            if (mClearStatus == 0) {
                                refresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 242:
                try {
                    // A quantity reply is only logged; the list and the total are not reloaded.
                    LogsUtil.normal("修改数量:" + result);
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
