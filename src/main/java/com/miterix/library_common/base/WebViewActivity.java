package com.miterix.library_common.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miterix.module_main.R;

/**
 * 网页页面：加载 String 类型的 extra "EXTRA_URL" 给出的地址。
 */
public class WebViewActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.wv_web);
        // Links open inside this page instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("EXTRA_URL"));
    }

    @Override
    protected void initData() {
    }
}
