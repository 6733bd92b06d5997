/*
 * Searches the product library by name and shows the results in a pull-to-refresh list. A search
 * from the keyboard clears the list and requests page 1, and results arrive through the view
 * callbacks searchResult and failResult. Pull-down refresh refetches everything shown so far in
 * one request, and pull-up load more asks for the next page. updateFlag records which of these is
 * in flight, so the result handlers know whether to replace the list, append to it or roll back
 * the page count. sumList is the single list behind the adapter and is changed in place.
 */
package com.belvador.weixiu.price.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belvador.weixiu.price.adapter.CommodityDetailsAdapter;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:商品库搜索界面
 */
public class PriceSearchActivity extends MVPBaseActivity<SearchProductaContract.View, SearchProductaContract.Presenter> implements View.OnClickListener, XListView.IXListViewListener, TextWatcher, SearchProductaContract.View, TextView.OnEditorActionListener {
    private XListView listView;
    private EditText searchEt;
    private ImageView deleteImage;
    private TextView searchText;
    /**
     * Every loaded item in display order; the adapter is built over this list, so it is cleared
     * and refilled, never reassigned.
     */
    private List<ProductDetails> sumList = new ArrayList<>();
    private CommodityDetailsAdapter detailsAdapter;
    /**
     * Last page requested; onLoadMore increments it, search resets it to 1, and a failed load more
     * decrements it.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Starts at 6, which onActivityResult treats as repeating the plain search, and each new search
     * sets it back to 6. onRefresh sets 2 and onLoadMore sets 3, and searchResult uses these to
     * decide whether to clear the list.
     */
    private int updateFlag = 6;//2是下拉刷新3上拉加载更多
    private final String TAG = "PriceSearchActivity==";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_search);
        // Views must be looked up before setListener attaches listeners to them.
        init();
        setListener();
    }

    private void init() {
        listView = (XListView) findViewById(R.id.listview);
        searchEt = (EditText) findViewById(R.id.search_et);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        searchText = (TextView) findViewById(R.id.search_text);
    }

    private void setListener() {
        deleteImage.setOnClickListener(this);
        searchEt.addTextChangedListener(this);
        listView.setXListViewListener(this);
        searchEt.setOnEditorActionListener(this);
        // The cursor stays hidden until the first touch on the field. The touch listener returns
        // false, so the EditText still handles the touch itself, taking focus and opening the
        // keyboard.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_image:
                searchEt.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches on the send or done action, or when the Enter key goes down; Enter's key-up is
        // ignored so one press does not search twice. Returning false leaves the default editor
        // behaviour in place.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
            search();
        }
        return false;
    }

    private void search() {
        if (checkNetWork()) {
            if (isSearch()) {
                showLoadView();
                // A new search discards earlier results, on screen too, and restarts at page 1.
                // Empty input is rejected by isSearch with a toast, and no request is sent.
                updateFlag = 6;
                sumList.clear();
                setProductDetails();
                page = 1;
                loadData(page, limit);
                Utils.hideSoftKeyboard(this, searchEt);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetWork()) {
            updateFlag = 2;
            // Refetches from page 1 with a page size covering everything already shown, at least
            // limit. With 23 items shown it asks for page 1 of size 23, and with 4 items for page
            // 1 of size 10. searchResult then replaces sumList because updateFlag is 2.
            if (sumList.size() < limit) {
                loadData(1, limit);
            } else {
                loadData(1, sumList.size());
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetWork()) {
            updateFlag = 3;
            page += 1;
            loadData(page, limit);
        }
    }

    private void loadData(int page, int size) {
        Map<String, String> map = new HashMap<>();
        // agentId comes from the user_msg preferences and is sent as an empty string when absent.
        // The name filter is whatever is in the search box at request time, so editing the box
        // changes what a later refresh or load more asks for.
        map.put("agentId", SharedPreferencesSingle.getSpInstance("user_msg").getString("agentId", ""));
        map.put("name", searchEt.getText().toString());
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        getPresenter().searchProduct(map, false, true);
    }

    private boolean isSearch() {
        // Only the exact empty string is rejected; a query made only of spaces is sent as is.
        if (searchEt.getText().toString().equals("")) {
            ToastUtil.showMsg("请输入要搜索商品的名称");
            return false;
        }
        return true;
    }


    @Override
    public void searchResult(List<ProductDetails> list) {
        dismissLoadView();
        // An empty page only shows the no-results text and leaves sumList and the pull-load
        // setting unchanged.
        if (list.size() == 0) {
            searchText.setVisibility(View.VISIBLE);
            return;
        }
        searchText.setVisibility(View.GONE);
        // A page shorter than limit is taken as the last one: 7 results with limit 10 turn pull-up
        // loading off, while a full 10 keeps it on.
        if (list.size() < limit) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
        // A refresh replaces the list and a load more appends to it. A new search (flag 6) appends
        // to the list that search already cleared.
        if (updateFlag == 2) {
            sumList.clear();
            listView.stopRefresh();
        } else if (updateFlag == 3) {
            listView.stopLoadMore();
        }
        LogUtil.d(TAG, list.size() + "");
        sumList.addAll(list);
        setProductDetails();
    }

    private void setProductDetails() {
        // The adapter is created on first use and only notified afterwards, relying on sumList
        // staying the same list object throughout.
        if (detailsAdapter == null) {
            detailsAdapter = new CommodityDetailsAdapter(this, sumList);
            listView.setAdapter(detailsAdapter);
        } else {
            detailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failResult(int type) {
        dismissLoadView();
        listView.stopRefresh();
        listView.stopLoadMore();
        // A failed load more asks for the same page again next time.
        if (updateFlag == 3) {
            page--;
        }
        // When isToLogin returns false, a main_finish broadcast is sent and this screen closes.
        // Type 8 shows the no-results text, except during load more, where it shows a toast and
        // turns pull-up loading off.
        if (isToLogin(type)) {
            if (type == 8) {
                if (updateFlag == 0) {
                    searchText.setVisibility(View.VISIBLE);
                } else if (updateFlag == 3) {
                    ToastUtil.showMsg("没有更多");
                    listView.setPullLoadEnable(false);
                } else {
                    searchText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Intent mIntent = new Intent("main_finish");
            sendBroadcast(mIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8000 triggers a retry, chosen by updateFlag; with flag 6 the current
        // text is searched again from page 1.
        if (resultCode == 8000) {
            switch (updateFlag) {
                case 0:
                    onRefresh();
                    break;
                case 1:
                    page -= 1;
                    onLoadMore();
                    break;
                case 6:
                    search();
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown only while the box has text.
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
