/*
 * Searches products by name for an order, shows the results as a paged list, and returns RESULT_OK
 * to the caller once the shown total is non-zero. The search icon, the IME action or Enter calls
 * search(), which resets paging and clears sumList. It then calls loadData, which builds the
 * request map and hands it to the presenter. The presenter answers through searchResult or
 * failResult. updateFlag tells those callbacks whether a reply belongs to a new search or refresh
 * (2), whose rows replace the list, or to a load-more (3), whose rows are appended. The adapter is
 * built from sumList and sumTv, and pay_tv reads the total back from sumTv's text.
 */
package com.belvador.weixiu.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.contract.SearchProductaContract;
import com.belvador.weixiu.common.presenter.SearchProductPresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.receipt.adapter.ProductDetailsAdapter;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchActivity extends MVPBaseActivity<SearchProductaContract.View, SearchProductaContract.Presenter>
        implements View.OnClickListener, XListView.IXListViewListener, TextWatcher,
        SearchProductaContract.View, TextView.OnEditorActionListener {

    private XListView listView;
    private EditText searchEt;
    private ImageView deleteImage;
    private ProductDetailsAdapter detailsAdapter;
    /**
     * Given to the adapter when it is created and afterwards only cleared or appended to, never
     * reassigned.
     */
    private List<ProductDetails> sumList = new ArrayList<>();
    private TextView sumTv, payTv,productSearchText;
    private ImageView searchImage;
    //商品总价
    private float sumMoney;
    //分页显示，分页加载，每页数目
    private int page = 1, limit = 10;
    private String orderId;
    //最近一次提交搜索的商品名称
    private String searchName = "";
    //刷新方式标记
    private int updateFlag = 6;
    private final String TAG = "ProductSearchActivity==";

    private int isAddVehicleMsg = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        init();
        setListener();
        LogUtil.i("ProductSearchActivity==", "onCreate");
    }

    private void init() {
        listView = (XListView) findViewById(R.id.listview);
        searchEt = (EditText) findViewById(R.id.search_et);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        searchImage = (ImageView) findViewById(R.id.search_image);
        sumTv = (TextView) findViewById(R.id.sum_tv);
        payTv = (TextView) findViewById(R.id.pay_tv);
        productSearchText = (TextView)findViewById(R.id.product_search_text);
        // Null if the caller put no "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
        isAddVehicleMsg = getIntent().getIntExtra("isAddVehicleMsg",0);

        LogUtil.d(TAG, "总钱数为:" + sumMoney);
        // Only pull-up loading is enabled; new result sets start from the search box.
        listView.setPullRefreshEnable(false);
    }

    private void setListener() {
        deleteImage.setOnClickListener(this);
        payTv.setOnClickListener(this);
        searchEt.addTextChangedListener(this);
        listView.setXListViewListener(this);
        searchEt.setOnEditorActionListener(this);
        searchImage.setOnClickListener(this);
        // The cursor stays hidden until the box is first touched. The touch listener returns
        // false, so the EditText still handles the touch itself.
        searchEt.setCursorVisible(false);
        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    searchEt.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_image:
                searchEt.setText("");
                break;
            case R.id.search_image:
                search();
                break;
            case R.id.pay_tv:
                // Parses the total from sumTv's text by taking what follows the full-width colon
                // and dropping "元", so "…：12.5元" gives 12.5. Text with no colon throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                sumMoney = Float.valueOf(sumTv.getText().toString().split("：")[1].replace("元", ""));
                LogUtil.i(TAG, "sumTv==" + sumMoney);

                // A zero total means nothing is selected. Otherwise the parts screen that opened
                // this one makes the bill from the shared price table.
                if (sumMoney == 0) {
                    ToastUtil.showMsg("请选择商品");
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the send or done IME actions and a hardware Enter key-down. event is null for
        // IME actions, so it is checked before use. Returning false leaves the editor's default
        // handling in place.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
                || (actionId == EditorInfo.IME_ACTION_DONE)
                || ((event != null)
                && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && (event.getAction() == KeyEvent.ACTION_DOWN)))) {

            search();
        }
        return false;
    }

    /**
     * 校验输入内容和网络后开始搜索
     */
    private void search() {

        // Input and network are checked before the loading view is shown, so a rejected search
        // shows no spinner.
        if (!isSearch())
            return;
        if (!checkNetWork())
            return;
        showLoadView();
        // The submitted term is stored so later load-more and refresh requests reuse it, even if
        // the box is edited afterwards.
        searchName = searchEt.getText().toString().trim();
        page = 1;
        updateFlag = 2;
        // Clearing and notifying here empties the visible list at once, before any reply arrives.
        sumList.clear();
        setProductDetails();
        loadData(page, limit);

        Utils.hideSoftKeyboard(this, searchEt);
    }

    @Override
    public void onRefresh() {
        if (!checkNetWork()) {
            return;
        }
        updateFlag = 2;
        // Reloads from page 1 with a page size big enough to cover every row already shown. With
        // 25 rows this is loadData(1, 25); with 4 rows it is loadData(1, 10). The page field is
        // not reset, so the next load-more continues from the previous page number.
        if (sumList.size() < limit) {
            loadData(1, limit);
        } else {
            loadData(1, sumList.size());
        }
    }

    @Override
    public void onLoadMore() {
        if (!checkNetWork()) {
            return;
        }
        updateFlag = 3;
        // page is raised before the request; failResult lowers it again when a load-more fails, so
        // a retry asks for the same page.
        page++;
        loadData(page, limit);
    }

    private void loadData(int page, int size) {
        Map<String, String> map = new HashMap<>();
        // agentId comes from the "user_msg" preferences and is "" if it was never stored.
        map.put("agentId", SharedPreferencesSingle.getSpInstance(
                "user_msg").getString("agentId",
                ""));
        map.put("name", searchName);
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        getPresenter().searchProduct(map, false, true);
    }

    /**
     * 是否开始本次搜索，是则进行搜索，否不搜索，布置发送请求
     *
     * @return
     */
    private boolean isSearch() {
        // Only the exact empty string is rejected. Text made only of spaces passes and is sent as
        // an empty name after trim.
        if (searchEt.getText().toString().equals("")) {
            ToastUtil.showMsg("请输入要搜索商品的名称");
            return false;
        }
        return true;
    }

    /**
     * 支付，跳转到支付页面
     */
    private void pay() {
        if (!checkNetWork()) {
            return;
        }
        showLoadView();
        JSONArray array = new JSONArray();

        JSONObject obj = new JSONObject();
        try {
            if (detailsAdapter != null) {

                detailsAdapter.close();
            }

            obj.put("orderId", orderId);
            obj.put("productData", array);
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("obj", obj.toString());
            intent.putExtra("type", 0);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchResult(List<ProductDetails> list) {
        dismissLoadView();
        // An empty reply shows the no-results text and leaves sumList and paging as they were.
        if (list.size() == 0) {
            productSearchText.setVisibility(View.VISIBLE);
            LogUtil.d(TAG, list.size() + "-----------");
            return;
        } else {
            productSearchText.setVisibility(View.GONE);
        }

        // A page shorter than limit counts as the last one; for example, 7 rows with limit 10
        // turns load-more off.
        if (list.size() < limit) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        // For flag 2 the new rows replace the old ones, and for flag 3 they are appended; each
        // case stops its own list indicator.
        if (updateFlag == 2) {
            sumList.clear();
            listView.stopRefresh();
        } else if (updateFlag == 3) {
            listView.stopLoadMore();
        }

        LogUtil.i(TAG, list.size() + "");
        sumList.addAll(list);
        setProductDetails();
    }

    /**
     * The adapter is created on the first call with sumList and sumTv; later calls only notify it.
     */
    private void setProductDetails() {
        if (detailsAdapter == null) {
            detailsAdapter = new ProductDetailsAdapter(this, sumList, sumTv);
            listView.setAdapter(detailsAdapter);

        } else {
            detailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failResult(int code) {

        dismissLoadView();
        listView.stopRefresh();
        listView.stopLoadMore();
        if (updateFlag == 3) {
            page--;
        }
        // Makes sure the list has an adapter even when the very first request fails.
        if (detailsAdapter == null) {
            detailsAdapter = new ProductDetailsAdapter(this, sumList, sumTv);
            listView.setAdapter(detailsAdapter);
        }
        // When isToLogin is false, the screen broadcasts "main_finish", returns result code 8000
        // and closes. Otherwise it stays open. Code 8 during a load-more shows "没有更多" and turns
        // loading off; every other case shows the no-results text.
        if (isToLogin(code)) {
            if (code == 8) {
                if (updateFlag == 0) {
                    productSearchText.setVisibility(View.VISIBLE);
                } else if (updateFlag == 3) {
                    ToastUtil.showMsg("没有更多");
                    listView.setPullLoadEnable(false);
                } else {
                    productSearchText.setVisibility(View.VISIBLE);
                }
            } else {
                productSearchText.setVisibility(View.VISIBLE);
            }
        } else {
            Intent mIntent = new Intent("main_finish");
            sendBroadcast(mIntent);
            setResult(8000);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The delete icon is shown only while the box has text.
        if (s.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public SearchProductaContract.Presenter createPresenter() {
        // The presenter is built with this activity, which also serves as the contract view
        // returned by createView.
        return new SearchProductPresenter(this);
    }

    @Override
    public SearchProductaContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }


}
