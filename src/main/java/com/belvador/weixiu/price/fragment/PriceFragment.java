/*
 * Shows product categories in an XListView and, in a shared container, one ProductDetailFragment
 * per category. onCreateView reads agentId from preferences and asks the presenter for up to 100
 * types. The result callback appends them to typeList, builds or refreshes CommodityTypeAdapter,
 * lines up detail fragments with typeList by index and shows the first. Clicking a category
 * highlights that row and shows the fragment at the same index. updateFlag records which kind of
 * load is running so that the result and failure callbacks can treat each kind differently.
 */
package com.belvador.weixiu.price.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseFragment;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.price.activity.PriceSearchActivity;
import com.belvador.weixiu.price.adapter.CommodityTypeAdapter;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.price.bean.ProductTypeBean;
import com.belvador.weixiu.price.contract.PriceContract;
import com.belvador.weixiu.price.presenter.PricePresenter;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceFragment extends MVPBaseFragment<PriceContract.View, PriceContract.Presenter>
        implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, PriceContract.View {
    private final String TAG = "PriceFragment";
    private View rootView;
    /**
     * The same list object is passed to CommodityTypeAdapter, so entries added here appear after
     * notifyDataSetChanged.
     */
    private List<ProductTypeBean> typeList = new ArrayList<>();
    private TextView searchEt;//搜索框
    private ImageView deleteImage;//删除搜索内容
    private XListView commodityTypeListview;//商品类别listview
    private CommodityTypeAdapter commodityTypeAdapter;//商品类别适配器
    private TextView noTv;
    private Map<Integer, List<ProductDetails>> detailsListMap = new HashMap<>();//商品详情集合
    private int typePageIndex = 1;
    /**
     * typeRefresh compares typeList's length with this value.
     */
    private int typePageSize = 100;
    private int updateFlag = 6;//更新状态标志  0 下拉刷新 1 加载更多 6 初始化
    /**
     * Index into typeList of the category last clicked.
     */
    private int line = 0;
    private String agentId;//经销商ID
    /**
     * Id of the current category: the first item of the latest result, or the one last clicked.
     */
    private String id;

    /**
     * Kept in step with typeList by index; fragment i gets typeList.get(i)'s id as its argument.
     */
    private List<ProductDetailFragment> mProductDetailFragments = new ArrayList<>();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is reused across view recreation, but initView, setListener and the
        // type request below still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_price, null);
        }
        initView();
        setListener();
        //加载商品类别列表
        loadProductType(typePageIndex, typePageSize);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            //当前可见哦
            LogUtil.i(TAG, "当前可见");
        } else if (!isVisibleToUser) {
            LogUtil.i(TAG, "不可见");
        }
    }


    @Override
    public void initView() {
        searchEt = (TextView) rootView.findViewById(R.id.search_et);
        deleteImage = (ImageView) rootView.findViewById(R.id.delete_image);
        commodityTypeListview = (XListView) rootView.findViewById(R.id.commodity_type_listview);
        noTv=(TextView) rootView.findViewById(R.id.no_tv);
        noDataTv.setText(getString(R.string.no_product));
        commodityTypeListview.setPullLoadEnable(false);
        commodityTypeListview.setPullRefreshEnable(false);
        // Read from the "user_msg" preferences with an empty default and sent with every type
        // request.
        agentId = SharedPreferencesSingle.getSpInstance("user_msg").getString("agentId","");
        LogUtil.i(TAG, "agentId==" + agentId);

    }

    private void setListener() {
        searchEt.addTextChangedListener(this);
        searchEt.setOnClickListener(this);
        searchEt.setCursorVisible(false);
        deleteImage.setOnClickListener(this);
        commodityTypeListview.setOnItemClickListener(this);
        commodityTypeListview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                typeRefresh();
            }

            @Override
            public void onLoadMore() {
                //禁止加载更多
                commodityTypeListview.stopLoadMore();
            }
        });
    }

    /**
     * Reloads from page 0 in a single request. While fewer than typePageSize types are held it
     * asks for typePageSize; otherwise it asks for as many as are loaded, e.g. 150 loaded types
     * gives pageSize 150. updateFlag 0 makes the result callback clear typeList before appending.
     * Nothing happens when checkNetWork fails.
     */
    private void typeRefresh() {
        if (checkNetWork()) {
            updateFlag = 0;
            if (typeList. size()<typePageSize){
                loadProductType(0, typePageSize);
            }else {
                loadProductType(0, typeList. size());
            }
        }
    }

    /**
     * updateFlag 1 lets failResult show the no-more toast if this page fails.
     */
    private void typeLoadMore() {
        if (checkNetWork()) {
            updateFlag = 1;
            typePageIndex++;
            loadProductType(typePageIndex, typePageSize);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_image:
                //删除内容
                searchEt.setText("");
                break;
            // The search box only opens PriceSearchActivity; its cursor is hidden in setListener.
            case R.id.search_et:
                //跳转到商品搜索界面
                Intent intent = new Intent(mActivity, PriceSearchActivity.class);
                startActivityForResult(intent, 0);
                mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.commodity_type_listview:
                //点击具体的某个商品类别
                updateFlag = 6;
                LogUtil.i(TAG, "商品类别==" + i);
                //设置点击的商品类别变化 从1开始
                commodityTypeAdapter.setViewState(i - 1);
                // The click position is one above the typeList index. Clicking position 3 selects
                // typeList.get(2) and the fragment at index 2.
                line = i - 1;
                LogUtil.i(TAG, "line=" + line);
                //在集合中找到对应项显示即可
                LogUtil.i(TAG, "position=99=" + detailsListMap.get(line));
                String id = typeList.get(i - 1).getId();
                LogUtil.i(TAG, "id==" + id);
                this.id = id;
                //显示对应类别的商品详情Fragment
                showProductDetailsFragmentByIndex(line);
                break;
        }
    }

    /**
     * Sends agentId, pageIndex and pageSize, with no dialog and a cancelable request.
     */
    private void loadProductType(int index, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("agentId", agentId);
        map.put("pageIndex", index);
        map.put("pageSize", size);
        getPresenter().allTypeProductType(map, false,true);
    }

    @Override
    public void productTypeResult(List<ProductTypeBean> list) {
        dismissLoadView();
        noDataRel.setVisibility(View.GONE);
        LogUtil.i(TAG, "username=" + "3333333333333=");
        //存储数据
        if (list != null && !list.isEmpty()) {
            noTv.setVisibility(View.INVISIBLE);
            if (updateFlag == 0) {
                typeList.clear();
            }

            LogUtil.i(TAG, "" + list.size());
            typeList.addAll(list);
            id = list.get(0).getId();
            if (commodityTypeAdapter == null) {
                commodityTypeAdapter = new CommodityTypeAdapter(getContext(), typeList);
                commodityTypeListview.setAdapter(commodityTypeAdapter);
            } else {
                commodityTypeAdapter.setMark(typeList);
                commodityTypeAdapter.notifyDataSetChanged();
            }
            // Receives this page rather than typeList, so the number of fragments set up follows
            // the page.
            createProductDetailFragmentsByProductTypeNum(list);
            showProductDetailsFragmentByIndex(0);
        } else {
            noTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void allTypeproductTypeResult(List<ProductTypeBean> list) {
        dismissLoadView();
        noDataRel.setVisibility(View.GONE);
        LogUtil.i(TAG, "username=" + "3333333333333=");
        //存储数据
        if (list != null && !list.isEmpty()) {
            noTv.setVisibility(View.INVISIBLE);
            if (updateFlag == 0) {
                typeList.clear();
            }

            LogUtil.i(TAG, "" + list.size());
            typeList.addAll(list);
            id = list.get(0).getId();
            if (commodityTypeAdapter == null) {
                commodityTypeAdapter = new CommodityTypeAdapter(getContext(), typeList);
                commodityTypeListview.setAdapter(commodityTypeAdapter);
            } else {
                commodityTypeAdapter.setMark(typeList);
                commodityTypeAdapter.notifyDataSetChanged();
            }
            createProductDetailFragmentsByProductTypeNum(list);
            showProductDetailsFragmentByIndex(0);
        } else {
            noTv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 1.先检查fragment集合是否为null，再检查FragmentManager的返回是否为null，避免空指针异常
     * 2.检查内存中被缓存的Fragment个数是否和当前的产品类型个数相等，相等则往空集合添加，否则进一步判断该怎么办
     */
    private void createProductDetailFragmentsByProductTypeNum(List<ProductTypeBean> typeList) {
        if (typeList.size() > 0) {
            List<ProductDetailFragment> cacheFragments = tryRecoverFromCache();
            //如果缓存中没有Fragment 就要根据产品类型来适时地去创建Fragment
            if (cacheFragments.isEmpty()) {
                for (int i = 0; i < typeList.size(); i++) {
                    mProductDetailFragments.add(new ProductDetailFragment());
                }
            } else if (typeList.size() == cacheFragments.size()) {
                mProductDetailFragments.addAll(cacheFragments);
            } else if (typeList.size() > cacheFragments.size()) {
                //集合数量不匹配
                //说明需要创建fragment
                int needNum = typeList.size() - cacheFragments.size();
                if (needNum > 0) {
                    for (int i = 0; i < needNum; i++) {
                        mProductDetailFragments.add(new ProductDetailFragment());
                    }
                }
                mProductDetailFragments.addAll(cacheFragments);
            } else {
                //说明缓存Fragment数量大于产品类型数量
                //需要移除多余的Fragment
                int needRemoveNum = cacheFragments.size() - typeList.size();
                if (needRemoveNum > 0) {
                    for (int i = 0; i < needRemoveNum; i++) {
                        cacheFragments.remove(0);
                    }
                }
                mProductDetailFragments.addAll(cacheFragments);
            }
            if (!mProductDetailFragments.isEmpty()) {
                // Type i gets its id and index i as arguments unless its fragment is already
                // added, so fragment order must match typeList order.
                for (int i = 0; i < typeList.size(); i++) {
                    if (mProductDetailFragments.get(i).isAdded()) {
                        continue;
                    }
                    Bundle arguments = new Bundle();
                    arguments.putString("productTypeId", typeList.get(i).getId());
                    arguments.putInt("productSelectId", i);
                    mProductDetailFragments.get(i).setArguments(arguments);
                }
            }
        }
    }
    /**
     * Collects each ProductDetailFragment the FragmentManager holds, in the manager's order. It
     * returns an empty list, never null, when there is no manager or no fragment.
     */
    private List<ProductDetailFragment> tryRecoverFromCache() {
        List<ProductDetailFragment> recoveredFragment = new ArrayList<>();
        FragmentManager fm = getFragmentManager();
        if (null != fm) {
            List<Fragment> cacheFragments = fm.getFragments();
            if (null != cacheFragments && !cacheFragments.isEmpty()) {
                for (Fragment f : cacheFragments) {
                    if (f instanceof ProductDetailFragment) {
                        recoveredFragment.add((ProductDetailFragment) f);
                    }
                }
            }
        }
        return recoveredFragment;
    }

    /**
     * In one transaction the chosen fragment is added to fl_product_detail_container the first
     * time and shown on later calls. Every other fragment already added is hidden, and fragments
     * never added stay untouched. selectIndex must be below the size of mProductDetailFragments.
     */
    private void showProductDetailsFragmentByIndex(int selectIndex) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ProductDetailFragment selectedFragment = mProductDetailFragments.get(selectIndex);
        for (ProductDetailFragment f : mProductDetailFragments) {
            LogsUtil.normal("Fragments" + mProductDetailFragments.size() + "当前的Fragment" + mProductDetailFragments + "-----");
            if (f == selectedFragment) {
                //如果当前Fragment是选择的Fragment
                //且该Fragment没有被添加到容器中
                if (!f.isAdded()) {
                    ft.add(R.id.fl_product_detail_container, f);
                } else {
                    ft.show(f);
                }
            } else {
                if (f.isAdded()) {
                    ft.hide(f);
                }
            }
        }
        //解决异常 IllegalStateException: Can not perform this action after onSaveInstanceState
        //允许在OnSaveInstanceState之后提交
        ft.commitAllowingStateLoss();
    }


    @Override
    public void failResult(int code) {
        dismissLoadView();
        noTv.setVisibility(View.VISIBLE);
        //在请求失败必须停止，不然xlistview一直在加载
        commodityTypeListview.stopRefresh();
        commodityTypeListview.stopLoadMore();
        if (isToLogin(code)) {
            if (commodityTypeAdapter == null) {
                commodityTypeAdapter = new CommodityTypeAdapter(getContext(), typeList);
                commodityTypeListview.setAdapter(commodityTypeAdapter);
            }
            //没有更多的情况进行判断
            if (updateFlag == 1) {
                ToastUtil.showMsg("没有更多");
            }
            if (code == 8) {
                if (updateFlag == 0) {
                    //下拉刷新没有数据
                    typeList.clear();
                    noDataRel.setVisibility(View.VISIBLE);
                } else if (updateFlag == 2) {
                    //搜索请求没有数据
                } else if (updateFlag == 3) {
                    ToastUtil.showMsg("没有更多");
                } else {
                    noDataRel.setVisibility(View.VISIBLE);
                }
            } else {
                noDataRel.setVisibility(View.VISIBLE);
            }
        } else {
            Intent mIntent = new Intent("main_finish");
            getActivity().sendBroadcast(mIntent);
            getActivity().finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 监听输入框的输入内容
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // After the delete button calls setText(""), the length is 0 and the button hides again.
        if (charSequence.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public PriceContract.Presenter createPresenter() {
        return new PricePresenter(mActivity);
    }

    @Override
    public PriceContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base fragment's bindToLifecycle transformer.
        return bindToLifecycle();
    }
}
