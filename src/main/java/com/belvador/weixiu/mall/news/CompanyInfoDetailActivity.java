/*
 * Renders an HTML news body inside a WebView. onCreate inflates the layout, binds banner_wv
 * through Butter Knife, sets the title and back button, then loadIntent reads the HTML from the
 * launching intent and shows it. getResult is a second path: a type-201 response is parsed as
 * JSON, and the first entry of its data list is shown the same way. Both paths stretch every image
 * to the column width before loading, and onDestroy releases the WebView.
 */
package com.belvador.weixiu.mall.news;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.mall.bean.CompanyInfoDetailBean;
import com.belvador.weixiu.utils.ToastUtil;

public class CompanyInfoDetailActivity extends BaseActivity {

    @BindView(R.id.banner_wv)
    WebView banner_wv;

    private String m_id = "";
    private String m_empty = "暂无";
    private String description = "暂无";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        // Binding must come before loadIntent, which dereferences banner_wv.
        ButterKnife.bind(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.banner_detail), 0);
        initBackButton(R.id.top_back_iv);
        initWebView();
        loadIntent();
    }


    private void loadIntent() {
        m_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_COMPANY_DETAIL_URL);
        // The news-detail extra must be present, because replaceAll below is called on it
        // directly.
        description = getIntent().getStringExtra(Constant.CONFIG_INTENT_COMPANY_NEWS_DETAIL);


        WebSettings webSettings = banner_wv.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Example: <img src=a> becomes <img style="width:100% !important;" src=a>; the backslashes
        // in the replacement escape the quotes for replaceAll.
        description = description.replaceAll("<img", "<img style=\\\"width:100% !important;\\\"");
        banner_wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // The HTML is loaded as-is rather than parsed as a URL. The charset is passed as UTF-8.
        banner_wv.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
    }


    private void initWebView() {
    }


    @Override
    public void getResult(String str, int type) {
        super.getResult(str, type);
        if (type == 201) {
            Gson gson = new Gson();
            try {
                CompanyInfoDetailBean data = gson.fromJson(str, CompanyInfoDetailBean.class);
                if (data != null) {
                    // An empty data list throws here and falls into the catch, which shows the
                    // same parse-error toast as a null result.
                    String m_content = data.getData().get(0);
                    WebSettings webSettings = banner_wv.getSettings();
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


                    m_content = m_content.replaceAll("<img", "<img style=\\\"width:100% !important;\\\"");
                    banner_wv.getSettings().setDefaultTextEncodingName("UTF-8");
                    // Here the charset is carried in the MIME type rather than in the encoding
                    // argument.
                    banner_wv.loadData(m_content, "text/html; charset=UTF-8", null);
                } else {
                    ToastUtil.DisplayToast(this, getString(R.string.total_analyze_error));
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, getString(R.string.total_analyze_error));
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner_wv != null) {
            banner_wv.destroy();
        }
    }
}
