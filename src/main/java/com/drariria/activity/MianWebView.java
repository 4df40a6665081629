/*
 * Shows a web page whose address comes from the "webViewUri" intent extra, under a header with its
 * right item hidden. onCreate runs initView, which shows the loading dialog and binds the views,
 * then initData, which configures the WebView and starts the load. The dialog field is shared so
 * the page-finished callback can close it.
 */
package com.drariria.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.drariria.R;
import com.drariria.base.BaseActivity;

public class MianWebView extends BaseActivity implements View.OnKeyListener {

    private WebView wb_main;
    private String wb_url;
    private RelativeLayout rl_back;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_webview);
        initView();
        initData();
    }

    private void initView() {

        initHeader("示例商城");
        initVisibleRight(false);
        // The loading dialog is shown before any load starts and is dismissed in onPageFinished,
        // or at once when there is no address to load.
        dialog = com.drariria.utils.Dialog.createLoadingDialog(this, "正在加载！");
        dialog.show();

        wb_main = (WebView) findViewById(R.id.wb_main);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // Null when the extra is absent; initData checks for that before loading.
        wb_url = getIntent().getStringExtra("webViewUri");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back once if the page has history, but the activity closes in either case.
                if (wb_main.canGoBack()) {
                    wb_main.goBack();
                }
                finish();
            }
        });

    }

    private void initData() {
        WebSettings webSettings = wb_main.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Honours the page's viewport width, so that together with overview mode wide pages open
        // zoomed out to the view width.
        webSettings.setUseWideViewPort(true);
        // 当加载网页的大小大于WebView控件的时候自动适配
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        wb_main.getSettings().setSupportZoom(true);       //支持缩放，默认为true。
        wb_main.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放

        // Every finished page calls dismiss; after the first page, the dialog is already closed
        // and this has no further effect.
        wb_main.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });

        // A missing or empty "webViewUri" extra loads nothing and closes the loading dialog.
        if (!TextUtils.isEmpty(wb_url)) {
            wb_main.loadUrl(wb_url);
        } else {
            dialog.dismiss();
        }

    }


    class MyClient extends WebViewClient {
        //重写android.webkit.WebViewClient中的
        //shouldOverrideUrlLoading方法。当打开新的连接时，调用当前的WebView。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String wburl) {
            wb_main.loadUrl(wburl);
            return super.shouldOverrideUrlLoading(view, wburl);
        }
    }

    /**
     * When the back key comes in and the page has history, goes back one page and consumes the
     * event; otherwise it falls through to the activity's onKeyDown.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //如果key时回退按钮，则返回前一页。
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_main.canGoBack()) {
            wb_main.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
