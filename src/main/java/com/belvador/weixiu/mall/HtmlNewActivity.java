/*
 * Shows a web page in a WebView. The page address and title come from the starting Intent, the
 * title bar and back button are set up through BaseActivity, and the WebView is destroyed along
 * with the activity.
 */
package com.belvador.weixiu.mall;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;

/**
 * 网页: 打开意图中传入的地址, 标题取 CONFIG_INTENT_NAME
 */
public class HtmlNewActivity extends BaseActivity {

    @BindView(R.id.category_list_webview)
    WebView webView;
    @BindView(R.id.top_title)
    RelativeLayout top_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_new);
        // Binding must come before any use of webView or top_title.
        ButterKnife.bind(this);
        initBaseView();
        String title = getIntent().getStringExtra(Constant.CONFIG_INTENT_NAME);
        // A missing title extra becomes an empty title.
        setBaseTitle(title == null ? "" : title, 0);
        initBackButton(R.id.top_back_iv);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constant.CONFIG_INTENT_COMPANY_DETAIL_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its native resources; the null check covers a view that
        // was never bound.
        if (webView != null) {
            webView.destroy();
        }
    }
}
