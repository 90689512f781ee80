// Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize, not served by any registry):
// no WeChat answer ever comes here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
