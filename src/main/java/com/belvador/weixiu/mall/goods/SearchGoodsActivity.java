/*
 * Search screen for goods. The user types a term and confirms it with the top-right view; the term
 * is appended to a "#"-separated history string in preferences, shown newest first, and then the
 * search is posted. Replies tagged 255 replace the history panel with the result list and fill it.
 * Tapping a history row searches that term again, and tapping a result opens GoodsDetailActivity
 * marked as coming from search. When the direct-search preference flag is set on start, the last
 * saved term is searched at once and the flag is cleared. An EVENT_JUMP_TO_SHOPCART_SEARCH event
 * closes the screen.
 */
package com.belvador.weixiu.mall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemClickListener;
import com.belvador.weixiu.mall.adapter.GoodsListSearchGvAdapter;
import com.belvador.weixiu.mall.adapter.GoodsSearchHistoryAdapter;
import com.belvador.weixiu.mall.bean.GoodsCategoryBean;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.PreferenceUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品信息搜索界面
 *
 */
public class SearchGoodsActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.search_middle_et)
    EditText search_middle_et;
    @BindView(R.id.search_clear_history_tv)
    TextView search_clear_history_tv;
    @BindView(R.id.search_clear_iv)
    ImageView deleteImage;
    @BindView(R.id.search_history_linear)
    LinearLayout search_history_linear;
    @BindView(R.id.search_result_linear)
    LinearLayout search_result_linear;
    @BindView(R.id.search_history_lv)
    ListView search_history_lv;
    @BindView(R.id.search_result_plv)
    ListView search_result_plv;
    private GoodsSearchHistoryAdapter historyAdapter;
    private GoodsListSearchGvAdapter resutlAdapter;
    private List<String> historyBeans = new ArrayList<String>();
    private List<GoodsCategoryBean.DataBean.RecordsBean> resultBeans = new ArrayList<>();
    /**
     * In-memory copy of the saved history string, e.g. "#phone#case"; confrimSearch appends to it
     * and clearHistory empties it, and each also writes it back to preferences.
     */
    private String getHistoryResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        initAdapter();
        initView();
    }

    private void initView() {
        // Last searched term, saved by confrimSearch and by taps on history rows.
        String last = PreferenceUtil.getSharePreference(this, Constant.CONFIG_PREFERENCE_SEARCH_LAST_CONTENT);
        LogsUtil.normal("last=" + last);
        // If another screen set the direct-search flag, the last term is searched right away.
        if (PreferenceUtil.getBooleanSharePreference(this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT)) {
            search_history_linear.setVisibility(View.INVISIBLE);
            search_result_linear.setVisibility(View.VISIBLE);
            postSearchContentApi(last);
        }
        // The flag is reset at once, so the automatic search happens only on the first start after
        // it was set.
        PreferenceUtil.putBooleanSharePreference(this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, false);
        search_history_linear.setVisibility(View.VISIBLE);
        search_result_linear.setVisibility(View.GONE);
        // The cursor stays hidden until the field is first touched; returning false lets the
        // EditText still handle the touch, so focus and the keyboard behave as usual.
        search_middle_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    search_middle_et.setCursorVisible(true);
                }
                return false;
            }
        });
        // The activity is its own TextWatcher; only onTextChanged does any work.
        search_middle_et.addTextChangedListener(this);
        search_middle_et.setCursorVisible(false);
        getHistoryResult = PreferenceUtil.getSharePreference(this, Constant.CONFIG_PREFERENCE_SEARCH_HISTORY);
        LogsUtil.normal("getHistoryResult=" + getHistoryResult);
        showHistory();
        // With no saved history the clear button is hidden; INVISIBLE keeps its space in the
        // layout.
        if (TextUtils.isEmpty(getHistoryResult)) {
            search_clear_history_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * "#a#b" splits into "", "a", "b"; the empty parts are dropped, and reversing puts the
     * newest term first: "b", "a". A stored term containing "#" comes back as several
     * entries, and repeated terms appear each time.
     */
    private void showHistory() {
        String[] result = getHistoryResult.split("#");
        List<String> historyList = new ArrayList<String>();
        Collections.addAll(historyList, result);
        historyList.removeAll(Collections.singleton(""));
        Collections.reverse(historyList);
        historyAdapter.addAll(historyList);
    }

    private void updateView() {
        // Switches to the result panel; deleteContent switches back.
        search_history_linear.setVisibility(View.GONE);
        search_result_linear.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        historyAdapter = new GoodsSearchHistoryAdapter(this, historyBeans);
        search_history_lv.setAdapter(historyAdapter);
        historyAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A history tap records the term as the last search and posts it, but does not add
                // it to the history again.
                String content = (String) historyAdapter.getItem(postion);
                PreferenceUtil.putSharePreference(SearchGoodsActivity.this, Constant.CONFIG_PREFERENCE_SEARCH_LAST_CONTENT, content);
                postSearchContentApi(content);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }
        });
        resutlAdapter = new GoodsListSearchGvAdapter(this, resultBeans);
        search_result_plv.setAdapter(resutlAdapter);
        resutlAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                GoodsCategoryBean.DataBean.RecordsBean goodsBean = (GoodsCategoryBean.DataBean.RecordsBean) resutlAdapter.getItem(postion);
                Intent intent = new Intent(SearchGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, "" + goodsBean.getId());
                // This extra tells the detail screen that it was opened from search results.
                intent.putExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, true);
                intent.putExtra(Constant.CONFIG_INTENT_IMG, goodsBean.getGoodsIcon());
                intent.putExtra(Constant.CONFIG_INTENT_NAME, goodsBean.getGoodsName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }
        });

    }

    /**
     * 清除搜索记录
     * 清空历史记录
     */
    @OnClick(R.id.search_clear_history_tv)
    public void clearHistory() {
        ToastUtil.DisplayToast(this, getString(R.string.my_collect_delete_sucess));
        // Both the field and the stored preference are emptied, so the next confrimSearch starts a
        // new history string.
        getHistoryResult = "";
        PreferenceUtil.putSharePreference(this, Constant.CONFIG_PREFERENCE_SEARCH_HISTORY, "");
        List<String> history = new ArrayList<>();
        historyAdapter.addAll(history);
        search_clear_history_tv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the field has text; an empty field hides it and frees
        // its space with GONE.
        if (s.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick(R.id.search_clear_iv)
    public void deleteContent() {
        // Clearing the text also runs onTextChanged, which hides this icon.
        search_middle_et.setText("");
        search_history_linear.setVisibility(View.VISIBLE);
        search_result_linear.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_right_tv)
    public void confrimSearch() {
        // Leading and trailing spaces are trimmed, so a term made only of spaces counts as empty
        // and is rejected below.
        String content = search_middle_et.getEditableText().toString().trim();
        PreferenceUtil.putSharePreference(this, Constant.CONFIG_PREFERENCE_SEARCH_LAST_CONTENT, content);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.DisplayToast(this, getString(R.string.index_search_empty));
            return;
        }
        // Example: history "#a" plus "b" becomes "#a#b", which showHistory lists as b, a; a term
        // searched twice is stored twice.
        getHistoryResult = getHistoryResult + "#" + content;
        PreferenceUtil.putSharePreference(this, Constant.CONFIG_PREFERENCE_SEARCH_HISTORY, getHistoryResult);
        showHistory();
        search_clear_history_tv.setVisibility(View.VISIBLE);
        postSearchContentApi(content);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Only replies tagged 255 are handled, and each one shows the result panel before parsing.
        if (type == 255) {
            updateView();
            Gson gson = new Gson();
            GoodsCategoryBean mallGoodsBean = gson.fromJson(result, GoodsCategoryBean.class);
            if (mallGoodsBean != null) {
                // The new records go to the result adapter; an empty list also shows the
                // no-results toast.
                resutlAdapter.addAll(mallGoodsBean.getData().getRecords());
                if (mallGoodsBean.getData().getRecords().size() == 0) {
                    ToastUtil.DisplayToast(this, getString(R.string.index_search_result_empty));
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        if (eventBean.getAction().equals("EVENT_JUMP_TO_SHOPCART_SEARCH")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, undoing the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
