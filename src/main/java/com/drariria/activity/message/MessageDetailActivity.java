/*
 * Shows one message's page in a WebView. The page URL is a fixed server prefix plus the "openUrl"
 * extra passed in by the message list. A loading dialog is shown until the WebView reports the
 * page finished. The back key first steps back through the WebView's own history and only closes
 * the screen when there is none left.
 */
package com.drariria.activity.message;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drariria.R;
import com.drariria.base.BaseActivity;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    private WebView message_web;
    private String myUrl;
    private String BANNER_HANDLER;
    private String openUrl;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initHeader("消息详情");

        initVisibleRight(false);
        openUrl = getIntent().getStringExtra("openUrl");
        BANNER_HANDLER = "https:/app1.server.example:8083";
        // The extra is appended as is, so it must begin with the path part. If the extra is
        // absent, Java string concatenation appends the text null.
        myUrl = BANNER_HANDLER + openUrl;
        Log.i("myUrl", "myUrl: " + myUrl);
        initView();
        // initView must run first, because initDate loads into message_web, which only initView
        // assigns.
        initDate();
    }

    private void initView() {
        message_web = (WebView) findViewById(R.id.message_web);
        WebSettings webSettings = message_web.getSettings();
        webSettings.setUseWideViewPort(true);         //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);      // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);     //支持内容重新布局
        webSettings.setJavaScriptEnabled(true);         //支持JavaScript
        webSettings.setSupportZoom(true);      //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);   //设置内置的缩放控件。若为false，则该WebView不可缩放
    }

    private void initDate() {
        // The dialog is kept in a field so the client callback below can dismiss it.
        dialog = com.drariria.utils.Dialog.createLoadingDialog(this, "玩命加载中！");
        dialog.show();
        message_web.loadUrl(myUrl);
        /**
         * webview 加载完成后隐藏Dialog
         */
        message_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back one page and consumes the key. Back with no history finishes
        // the activity. Every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && message_web.canGoBack()) {
            message_web.goBack(); //goBack()表示返回webView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
