/*
 * Shows a product-picking screen for an order: a list of product categories, one
 * PayProductDetailFragment per category in a shared container, and a total-price TextView that
 * every fragment is handed. Each onResume rereads the intent extras, resets the selection and asks
 * the presenter for all categories. The result callback fills typeList, rebuilds the fragments and
 * shows the first one, and tapping a category switches which fragment is visible. Tapping pay
 * parses the total and, if it is nonzero, sends the chosen quantities to the presenter.
 * generateOrderResult then opens PayActivity, or AddVehicleMsgActivity first when no car is bound,
 * whose result returns through onActivityResult.
 */
package com.belvador.weixiu.receipt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.database.bean.PriceSQ;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.price.bean.ProductTypeBean;
import com.belvador.weixiu.receipt.adapter.ProductDetailsAdapter;
import com.belvador.weixiu.receipt.adapter.ProductTypeAdapter;
import com.belvador.weixiu.receipt.contract.ProductContract;
import com.belvador.weixiu.receipt.fragment.PayProductDetailFragment;
import com.belvador.weixiu.receipt.presenter.ProductPresener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name: ProductActivity
 * Usage: 商品界面
 */
public class ProductActivity extends MVPBaseActivity<ProductContract.View, ProductContract.Presenter> implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, ProductContract.View {
    private EditText searchEt;
    private ImageView deleteImage;
    private XListView typeListview;
    private ProductTypeAdapter typeAdapter;
    /**
     * Backing list handed to ProductTypeAdapter by reference. Index i here matches index i of
     * mProductDetailFragments after a full reload.
     */
    private List<ProductTypeBean> typeList = new ArrayList<>();
    private Map<Integer, List<ProductDetails>> detailsListMap = new HashMap<>();
    private int typePage = 0;
    /**
     * Used both as the requested page size and as the threshold: a result shorter than 999 items
     * is treated as the last page and disables pull-up loading.
     */
    private int typeLimit = 999;
    /**
     * onItemClick sets 6, so a type result arriving afterwards appends to typeList instead of
     * clearing it.
     */
    private int updateFlag = 6;  //0表示下拉刷新，1表示上拉加载
    private String id;
    /**
     * Mirrors position; both hold the zero-based index of the tapped category.
     */
    private int line = 0;
    /**
     * 5001 when the isBindCar extra is true, otherwise 5002. It is forwarded unchanged to
     * AddVehicleMsgActivity.
     */
    private int isAddVehicleMsg = 0;
    private String orderId, userId;
    private int position = 0;
    private final String TAG = "ProductActivity==";
    private TextView sumTv, payTv;
    /**
     * Refreshed from sumTv's text when pay is tapped, and passed to the search screen.
     */
    private float sumMoney = 0;
    private boolean flag = true;
    private boolean IsStoreOrder=false;
    /**
     * initView runs on every resume. This flag keeps the spacer footer from being added to the
     * list more than once.
     */
    private boolean footerAdded = false;


    /**
     * 为每一种类型的商品存放一个Fragment商品详情到这个ArrayList中
     */
    private List<PayProductDetailFragment> mProductDetailFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Everything is reset and reloaded on each resume, including after returning from the
        // search or vehicle screens. Because updateFlag is 0, the reload clears the old categories
        // and fragments.
        line = 0;
        isAddVehicleMsg = 0;
        position = 0;
        initView();
        setListener();

        updateFlag = 0;
        loadProductType(typePage, typeLimit);
    }

    public void initView() {
        searchEt = (EditText) findViewById(R.id.search_et);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        typeListview = (XListView) findViewById(R.id.parts_type_listview);
        sumTv = (TextView) findViewById(R.id.sum_tv);
        payTv = (TextView) findViewById(R.id.pay_tv);
        noDataTv.setText(getString(R.string.no_product));

        // For example, isBindCar=true gives 5001; a missing extra defaults to false and gives
        // 5002.
        isAddVehicleMsg = getIntent().getBooleanExtra("isBindCar",false)?5001:5002;
        orderId = getIntent().getStringExtra("orderId");
        userId = getIntent().getStringExtra("userId");
        IsStoreOrder=getIntent().getBooleanExtra("IsStoreOrder",false);
        LogUtil.i(TAG, "orderId==" + orderId);
        LogUtil.i(TAG, "userId==" + userId);

        //不能上拉加载跟下拉刷新
        typeListview.setPullLoadEnable(false);
        typeListview.setPullRefreshEnable(false);
        //支付的高度
        View footerView = new View(this);
        // A new spacer view is built on every call, but the footerAdded check below attaches only
        // the first one.
        AbsListView.LayoutParams al = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_81));
        footerView.setLayoutParams(al);
        if (!footerAdded) {
            typeListview.addFooterView(footerView);
            footerAdded = true;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        searchEt.addTextChangedListener(this);
        deleteImage.setOnClickListener(this);
        typeListview.setOnItemClickListener(this);
        payTv.setOnClickListener(this);
        searchEt.setOnClickListener(this);

        typeListview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                typeRefresh();
            }
            @Override
            public void onLoadMore() {
                typeLoadMore();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_image: //清空
                searchEt.setText("");
                break;

            case R.id.search_et:
                Intent intent=new Intent(this,ProductSearchActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("sumMoney",sumMoney);
                // Search gets the current order and total; RESULT_OK from it makes the bill.
                startActivityForResultNoAnim(intent,2);
                LogUtil.i("ProductSearchActivity==", "跳转");
                break;
            case R.id.pay_tv: //去结算
                // Splits the label on the full-width colon, takes the second part and strips "元".
                // For example, "X：12.5元" becomes "12.5", which parses to 12.5f. A label without
                // that colon, or with a non-numeric amount, throws here.
                sumMoney = Float.valueOf(sumTv.getText().toString().split("：")[1].replace("元", ""));
                LogUtil.i(TAG, "sumTv==" + sumMoney);
                // A zero total means nothing was selected, so no order request is sent.
                if (sumMoney == 0) {
                    ToastUtil.showMsg("请选择商品");
                } else {
                    generateOrder();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from typeList indices, so position 1 is typeList[0].
        // This check drops taps past the last category, such as the spacer footer.
        if (position - 1 >= typeList.size()) {
            return;
        }
        // Marks the state as "category selected", so a later type result is not treated as a full
        // reload.
        updateFlag = 6;
        this.position = position - 1;
        LogUtil.i(TAG, "商品类别==" + position);
        LogUtil.i(TAG, "商品类别==" + this.position);
        typeAdapter.setViewState(position - 1);
        line = position - 1;
        LogUtil.i(TAG, "line="+line);
        LogUtil.i(TAG, "position=99=" + detailsListMap.get(line));
        String typeId = typeList.get(position - 1).getId();
        LogUtil.i(TAG, "id==" + typeId);
        this.id = typeId;
        // 点击商品类别后展示对应的Fragment
        showProductDetailsFragmentByIndex(this.position);
    }

    /**
     * 下拉刷新--商品类型
     */
    private void typeRefresh() {
        if (checkNetWork()) {
            updateFlag = 0;
            // Reloads from page 0. Once typeList holds 999 or more items, the page size grows to
            // cover all of them; for example, 1200 loaded categories request pageSize 1200.
            if (typeList.size() < typeLimit) {
                loadProductType(0, typeLimit);
            } else {
                loadProductType(0, typeList.size());
            }
        }
    }

    /**
     * 上拉加载更多--商品类型
     */
    private void typeLoadMore() {
        if (checkNetWork()) {
            // Tells productTypeResult to append the next page instead of clearing the list.
            updateFlag = 1;
            typePage++;
            loadProductType(typePage, typeLimit);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode==" + requestCode+"==resultCode=="+resultCode);
        // A resultCode of 8000 from any child closes this screen. Request code 0 is the
        // AddVehicleMsgActivity started from generateOrderResult; a result of 6 there continues to
        // payment. RESULT_OK from the search (request code 2) makes the bill.
        if(resultCode==8000){
            finish();
        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            generateOrder();
        }else if (requestCode == 0 && resultCode == 6) //创建订单
        {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("type", 0);
            intent.putExtra("IsStoreOrder",IsStoreOrder);
            startActivity(intent);
            finish();
        }


    }


    /**
     * 生成订单
     */
    private void generateOrder() {
        if (checkNetWork()) {
            JSONArray array = new JSONArray();
            // Quantities come from the static priceOperation on ProductDetailsAdapter, which the
            // category fragments share. Entries with number 0 or less are skipped. For example,
            // A×2 and B×0 give productData [{productId:A, number:2}].
            List<PriceSQ> list = ProductDetailsAdapter.priceOperation.getPrices();
            for (int i = 0; i < list.size(); i++) {
                PriceSQ p = list.get(i);
                if (p.getNumber() > 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("productId", p.getId());
                        object.put("number", p.getNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(object);
                }
            }
            LogUtil.i(TAG, list.toString());
            JSONObject obj = new JSONObject();
            try {
                // The request body has the shape {orderId, productData:[{productId, number}]}.
                obj.put("orderId", orderId);
                obj.put("productData", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getPresenter().generateOrder(obj, false, true);
        }
    }

    /**
     * 加载商品类型
     */
    private void loadProductType(int page, int size) {
        if (checkNetWork()) {
            showLoadView();
            Map<String, String> map = new HashMap<>();
            // agentId is read from the "user_msg" preferences, defaulting to an empty string.
            map.put("agentId", SharedPreferencesSingle.getSpInstance("user_msg").getString("agentId", ""));
            map.put("pageIndex", String.valueOf(page));
            map.put("pageSize", String.valueOf(size));
            getPresenter().allProductType(map, false, true);
        }
    }

    @Override
    public void productTypeResult(List<ProductTypeBean> list) {
        dismissLoadView();
        noDataRel.setVisibility(View.GONE);
        typeListview.stopRefresh();
        typeListview.stopLoadMore();
        // A page shorter than typeLimit is taken as the last one, so pull-up loading is turned
        // off.
        if (list.size() < typeLimit) { //只能下拉刷新
            typeListview.setPullLoadEnable(false);
        } else {
            typeListview.setPullLoadEnable(true);
        }
        LogUtil.i(TAG, "username=3333333333333=");
        // Only a full reload (flag 0) clears the list; other flags append the new page.
        if (updateFlag == 0) {
            typeList.clear();
        }
        LogUtil.i(TAG, "" + list.size());
        typeList.addAll(list);

        id = list.get(0).getId();

        // The adapter is created on the first result and only refreshed afterwards.
        if (typeAdapter == null) {
            typeAdapter = new ProductTypeAdapter(this, typeList);
            typeListview.setAdapter(typeAdapter);
        } else {
            typeAdapter.setMark(typeList);
            typeAdapter.notifyDataSetChanged();
        }

        // Fragments are built from the page just received, not from the whole typeList, and then
        // the first category's fragment is shown.
        createProductDetailFragmentsByProductTypeNum(list);
        showProductDetailsFragmentByIndex(0);
    }

    @Override
    public void allProductTypeResult(List<ProductTypeBean> list) {
        // Runs the same steps as productTypeResult; which of the two callbacks fires depends on
        // the presenter.
        dismissLoadView();
        noDataRel.setVisibility(View.GONE);
        typeListview.stopRefresh();
        typeListview.stopLoadMore();
        if (list.size() < typeLimit) { //只能下拉刷新
            typeListview.setPullLoadEnable(false);
        } else {
            typeListview.setPullLoadEnable(true);
        }
        LogUtil.i(TAG, "username=3333333333333=");
        if (updateFlag == 0) {
            typeList.clear();
        }
        LogUtil.i(TAG, "" + list.size());
        typeList.addAll(list);

        id = list.get(0).getId();

        if (typeAdapter == null) {
            typeAdapter = new ProductTypeAdapter(this, typeList);
            typeListview.setAdapter(typeAdapter);
        } else {
            typeAdapter.setMark(typeList);
            typeAdapter.notifyDataSetChanged();
        }

        createProductDetailFragmentsByProductTypeNum(list);
        showProductDetailsFragmentByIndex(0);

    }

    // 根据商品种类的数量来创建PayProductDetailFragment
    private void createProductDetailFragmentsByProductTypeNum(List<ProductTypeBean> list) {
        if (list.size() > 0) {
            // tryRecoverFromCache returns an empty list every time, so the branch that creates one
            // new fragment per category is the one that runs.
            List<PayProductDetailFragment> productDetailFragments = tryRecoverFromCache();

            // On a full reload every added fragment is removed in one transaction and the list is
            // emptied. This restarts fragment indices at 0, in line with the new categories.
            // commitAllowingStateLoss avoids the exception commit() throws after the state has
            // been saved.
            if (updateFlag == 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (PayProductDetailFragment f : mProductDetailFragments) {
                    if (f.isAdded())
                        transaction.remove(f);
                }
                transaction.commitAllowingStateLoss();
                mProductDetailFragments.clear();
            }

            // 缓存为空
            if (productDetailFragments.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    PayProductDetailFragment payProductDetailFragment = new PayProductDetailFragment();
                    // 设置显示辉总价格的TextView
                    payProductDetailFragment.setSunText(sumTv);
                    mProductDetailFragments.add(payProductDetailFragment);
                }
            }
            else {
                // 商品类别数量与商品详情Fragment数量一致
                if (list.size() == productDetailFragments.size()) {
                    mProductDetailFragments.addAll(productDetailFragments);
                }
                // 商品类别数量比商品详情Fragment数量多
                else if (list.size() > productDetailFragments.size()) {
                    // For example, 5 categories with 3 recovered fragments create 2 new ones,
                    // placed before the recovered ones.
                    int needCreateNum = list.size() - productDetailFragments.size();
                    if (needCreateNum > 0) {
                        for (int i = 0; i < needCreateNum; i++) {
                            PayProductDetailFragment payProductDetailFragment = new PayProductDetailFragment();
                            payProductDetailFragment.setSunText(sumTv);
                            mProductDetailFragments.add(payProductDetailFragment);
                        }
                    }
                    mProductDetailFragments.addAll(productDetailFragments);
                }
                // 商品类别数量比商品详情Fragment数量少
                else {
                    // For example, 3 categories with 5 recovered fragments drop the first 2
                    // recovered ones.
                    int needRemoveNum = productDetailFragments.size() - list.size();
                    if (needRemoveNum > 0) {
                        for (int i = 0; i < needRemoveNum; i++) {
                            productDetailFragments.remove(0);
                        }
                    }
                    mProductDetailFragments.addAll(productDetailFragments);
                }
            }
            if (!mProductDetailFragments.isEmpty()) {
                // Fragment i receives the id of category i, its own index i, and the
                // "selectForOrder" marker.
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productTypeId", list.get(i).getId());
                    bundle.putInt("productSelectId", i);
                    bundle.putString("productSelectIdIsOrder", "selectForOrder");
                    mProductDetailFragments.get(i).setArguments(bundle);
                }
            }
        }
    }

    /**
     * Always returns a new, empty list.
     */
    private List<PayProductDetailFragment> tryRecoverFromCache() {
        List<PayProductDetailFragment> fragments = new ArrayList<>();
        return fragments;
    }

    //显示商品的详情
    private void showProductDetailsFragmentByIndex(int index) {
        // Switches categories in a single transaction: the target is shown, or added to the
        // container on first display, and every other added fragment is hidden. Fragments
        // therefore stay alive and keep their state across switches. The index must be within
        // mProductDetailFragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PayProductDetailFragment fragment = mProductDetailFragments.get(index);
        for (PayProductDetailFragment f : mProductDetailFragments) {
            if (f == fragment) {
                if (f.isAdded())
                    transaction.show(f);
                else
                    transaction.add(R.id.fl_product_detail_container, f);
            } else {
                if (f.isAdded())
                    transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void generateOrderResult(boolean isBindCar) {
        LogUtil.i(TAG, "isBindCar==" + isBindCar);
        // With a bound car the flow goes straight to payment and this screen closes. Otherwise
        // AddVehicleMsgActivity starts with request code 0, and its result 6 leads to PayActivity
        // in onActivityResult.
        if (isBindCar) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("type", 0);
            intent.putExtra("IsStoreOrder",IsStoreOrder);
            startActivity(intent);
            finish();
        } else {
            LogUtil.i(TAG, "sumTv==" + sumTv.getText().toString());
            Intent intent = new Intent(this, AddVehicleMsgActivity.class);
            // Read again from the intent; this is the same extra already stored in userId.
            intent.putExtra("userId", getIntent().getStringExtra("userId"));
            intent.putExtra("orderId", orderId);
            intent.putExtra("isAddVehicleMsg", isAddVehicleMsg);
            startActivityForResultNoAnim(intent, 0);
        }

    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        typeListview.stopRefresh();
        typeListview.stopLoadMore();

        // When isToLogin(code) is false, the else branch broadcasts "main_finish" and closes this
        // screen.
        if (isToLogin(code)) {
            // During a load-more (flag 1) the toast appears, and then the code-8 check below still
            // decides whether the no-data view is shown.
            if (updateFlag == 1) {
                ToastUtil.showMsg("没有更多");
            }
            // For code 8, flag 0 or any value other than 2 or 3 shows the no-data view, flag 3
            // only toasts, and flag 2 does nothing. Any code other than 8 shows the no-data view.
            if (code == 8)
            {
                if (updateFlag == 0) {
                    noDataRel.setVisibility(View.VISIBLE);
                } else if (updateFlag == 2) {

                } else if (updateFlag == 3) {
                    ToastUtil.showMsg("没有更多");
                } else {
                    noDataRel.setVisibility(View.VISIBLE);
                }
            } else {
                noDataRel.setVisibility(View.VISIBLE);
            }

        } else {
            //跳转到登录界面
            Intent mIntent = new Intent("main_finish");
            sendBroadcast(mIntent);
            finish();
        }
    }

    @Override
    public ProductContract.Presenter createPresenter() {
        return new ProductPresener(this);
    }

    @Override
    public ProductContract.View createView() {
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the search field holds text.
        if(s.length()>0){
            deleteImage.setVisibility(View.VISIBLE);
        }else {
            deleteImage.setVisibility(View.GONE);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter this activity's bindToLifecycle transformer, so its observables are
        // bound to this screen's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "00000000000000");
    }
}
