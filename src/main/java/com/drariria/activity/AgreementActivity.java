/*
 * A single-step screen: onCreate inflates the WebView layout, sets the header, then loads the
 * given page if there is one.
 */
package com.drariria.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drariria.R;
import com.drariria.base.BaseActivity;

/**
 * Shows an agreement page: the title comes from the "header" extra, the page from "url".
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_webview);
        initHeader(getIntent().getStringExtra("header"));
        initVisibleRight(false);
        WebView wb_main = (WebView) findViewById(R.id.wb_main);
        // A plain WebViewClient makes links clicked in the page load in this WebView rather than
        // being handed to a browser app.
        wb_main.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            wb_main.loadUrl(url);
        }
    }
}
