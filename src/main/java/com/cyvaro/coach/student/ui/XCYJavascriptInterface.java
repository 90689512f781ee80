/*
 * Object that WebViewActivity registers in its WebView under the name XCYAndroid; on API 17 and
 * up, only its @JavascriptInterface methods can be called from page script. Each share method
 * writes one log line naming the call, and shareDefualt fills a local Bundle with a title, a
 * description and an image address.
 */
package com.cyvaro.coach.student.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyvaro.coach.utils.LogUtil;

/**
 * Suppresses lint's API-level warnings for the whole class.
 */
@SuppressLint("NewApi")
public class XCYJavascriptInterface {
	private WebView mWebView;
	private Activity mActivity;
	private Handler mHandler;

	public XCYJavascriptInterface(WebView webView, Activity activity) {
		this.mWebView = webView;
		this.mActivity = activity;
		// Calls from page script arrive on a WebView thread, not the main thread; this handler is
		// bound to the main looper.
		this.mHandler = new Handler(mActivity.getMainLooper());
	}

	@JavascriptInterface
	public void shareToWechatSession(String titleStr, String desStr, String imgUrl, String webUrl) {
		LogUtil.e("####", "XCYAndroid - shareToWechatSession()");
	}


	@JavascriptInterface
	public void shareToWechatLine(String titleStr, String desStr, String imgUrl, String webUrl) {
		LogUtil.e("####", "XCYAndroid - shareToWechatLine()");
	}

	@JavascriptInterface
	public void shareToQQ(String titleStr, String desStr, String imgUrl, String webUrl) {
		LogUtil.e("####", "XCYAndroid - shareToQQ()");
	}

	@JavascriptInterface
	public void shareToQQDefault() {

	}

	@JavascriptInterface
	public void shareToSina(String titleStr, String desStr, String imgUrl, String webUrl) {
		LogUtil.e("####", "XCYAndroid - shareToSina()");
	}

	@JavascriptInterface
	public void gotoLogin()
	{

	}

	/**
	 * 默认分享内容
	 */
	@JavascriptInterface
	public void shareDefualt(int idStr) {
		Bundle mShareBundle = new Bundle();
		mShareBundle.putString("titleString", "学车易-汽车生活从此开始\n");
		mShareBundle.putString("description", "全新题库，原创教学视频，下载学车易APP助你轻松学车拿驾照！");
		mShareBundle.putString("imageUrl", "http://cdn.duitang.com/uploads/item/201602/26/20160226161734_mJ25W.png");
	}
}
