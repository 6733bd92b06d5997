/*
 * Shows a web page titled and addressed by the "title" and "url" extras, falling back to the
 * about-us string and ABOUT_URL.
 */
package com.belvador.weixiu.centre.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;

/**
 * 关于我们(网页),可由"title"和"url"指定标题和网址
 */
public class AboutWeActivity extends BaseActivity {

    /**
     * 关于我们的默认网址
     */
    private final String ABOUT_URL = "https://app.example/worker/about.html";

    private TextView titleTv;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        init();
    }

    private void init() {
        titleTv = findViewById(R.id.title_tv);
        webView = findViewById(R.id.web_view);

        // A missing extra and an empty one both fall back to the default, because
        // TextUtils.isEmpty covers null and "".
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleTv.setText(TextUtils.isEmpty(title) ? getString(R.string.about_we) : title);

        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // For example, an intent with no "url" extra loads ABOUT_URL.
        webView.loadUrl(TextUtils.isEmpty(url) ? ABOUT_URL : url);
    }
}
