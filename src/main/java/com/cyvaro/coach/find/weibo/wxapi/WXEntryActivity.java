/*
 * Empty subclass: all of its behaviour is inherited from WXCallbackActivity.
 */
package com.cyvaro.coach.find.weibo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
