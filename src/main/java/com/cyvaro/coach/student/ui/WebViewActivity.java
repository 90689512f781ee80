/*
 * Shows a page in a WebView under a title bar with a back button, choosing the page from intent
 * extras: path names a file under the app's html assets, and adPath names a server address that
 * gets the user's token appended. findViews turns on JavaScript and registers an
 * XCYJavascriptInterface as XCYAndroid. init then reads the extras, loads the page, installs the
 * clients and lets exposeBridgeFor keep or drop XCYAndroid. Both methods run again in onRestart,
 * so the extras are re-read and the page is loaded again.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.views.TitleBar;

/**
 * html展示在浏览器里面用到的页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebSettings settings;

    @Bind(R.id.mWebview)
    WebView mWebview;

    private XCYJavascriptInterface mXCYJavascriptInterface;

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    private String titleStr;
    /**
     * Holds the address init loaded last, which is the address exposeBridgeFor checks for the
     * first page.
     */
    private String urlPath;
    private String mType;
    private String path;
    private String adPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        findViews();
        init();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        findViews();
        init();
    }

    /**
     * Loads images automatically only on API 19 (KitKat) and up.
     */
    public void initCS() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebview.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    private void initTitleBar(String titleString) {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle(titleString);
        // The title bar's back button closes the activity directly, without stepping back through
        // web history as the back key does.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void findViews() {
        mWebview = (WebView) findViewById(R.id.mWebview);
        settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mXCYJavascriptInterface = new XCYJavascriptInterface(mWebview, this);
        // The bridge is registered here for every page, and init's exposeBridgeFor call removes it
        // again when the first address matches neither prefix.
        mWebview.addJavascriptInterface(mXCYJavascriptInterface, "XCYAndroid");
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


    }


    public void init() {
        //获取需要跳转的信息
        titleStr=getIntent().getStringExtra("titleStr");
        mType = getIntent().getStringExtra("type");
        path=getIntent().getStringExtra("path");
        adPath=getIntent().getStringExtra("adPath");

        if (mType != null && mType.equals("DriverSchool")) {
            mWebview.loadUrl(urlPath);
        }
        initTitleBar(titleStr);
        // path and adPath are not exclusive: with both set, both loads are issued and urlPath ends
        // up holding the adPath address.
        if(path!=null){
            urlPath = "file:///android_asset/html/"+path;
            mWebview.loadUrl(urlPath);
        }
        if(adPath!=null){
            BaseApplication.getInstance().getUserinfo().getToken();

            // The token is joined with "&", so the address serverUrl returns is expected to carry
            // a query part already.
            urlPath =RetrofitManager.serverUrl(adPath)+"&token="+BaseApplication.getInstance().getUserinfo().getToken();
            mWebview.loadUrl(urlPath);
        }
        // With neither path nor adPath set on a first start, urlPath is null, and the null check
        // sends it to removal.
        exposeBridgeFor(urlPath);



        mWebview.setWebViewClient(new MyWebViewClient());
        mWebview.setWebViewClient(new WebViewClient() {
            // Each link decides whether its page gets XCYAndroid; the WebView still opens it itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                exposeBridgeFor(url);
                return false;
            }

            // 开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // loadingDialog comes from the base class; it is shown on every page start,
                // including each followed link, and dismissed when the page finishes.
                loadingDialog.show();
            }

            // 结束加载
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Defers to the base class, which returns false, so the WebView handles the alert
                // itself.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /** XCYAndroid is offered to the app's own pages only: its asset pages and its page host. */
    private void exposeBridgeFor(String url) {
        if (url != null && (url.startsWith("file:///android_asset/") || url.startsWith(RetrofitManager.serverUrl("http://mb.coachapp.example/")))) {
            mWebview.addJavascriptInterface(mXCYJavascriptInterface, "XCYAndroid");
        } else {
            mWebview.removeJavascriptInterface("XCYAndroid");
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every address, so the WebView never loads on its own: addresses
            // containing "tel:" anywhere are dropped, and the rest are loaded into this view.
            if (url.indexOf("tel:") < 0) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Only the exact path "splash" sends the user to MainActivity. Other pages step back
            // through web history first and close when no history is left.
            if (path != null && path.equals("splash")) {
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            }
            // Returning true consumes the back key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        mWebview.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mWebview.onResume();
    }


}
