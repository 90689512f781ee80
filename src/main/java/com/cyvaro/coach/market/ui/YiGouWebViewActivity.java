/*
 * Loads a page whose address comes from the server into a WebView. onCreate sets up the title bar
 * and the WebView, then asks WebViewPresenterImpl for the address using toPage and studentId. The
 * presenter answers with setUrl to load it or getMessageFail to show a toast. The WebViewClient
 * shows loadingDialog while each page loads, and the back key steps back through the WebView
 * history before leaving the screen.
 */
package com.cyvaro.coach.market.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.market.presenter.WebViewPresenterImpl;
import com.cyvaro.coach.market.view.YiGouWebView;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;

/**
 * 推荐购车: asks the server for the car purchase page (Teacher/GetYiGouUrl) and shows it.
 * Extras: titleStr, and optionally toPage and studentId (0 when absent).
 */
public class YiGouWebViewActivity extends BaseActivity implements YiGouWebView {

    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle(getIntent().getStringExtra("titleStr"));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebview = (WebView) findViewById(R.id.mWebview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView. Each navigation shows the
        // dialog on start and dismisses it on finish.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
        // The presenter is not kept in a field. Its answers reach this activity through the
        // YiGouWebView methods below.
        new WebViewPresenterImpl(this).getYiGouUrl(getIntent().getIntExtra("toPage", 0),
                getIntent().getIntExtra("studentId", 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is history to go back to. On the first page it falls
        // through to the default handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setUrl(String url) {
        mWebview.loadUrl(url);
    }

    @Override
    public void getMessageFail(String msg) {
        ToastUtil.show(this, msg);
    }
}
