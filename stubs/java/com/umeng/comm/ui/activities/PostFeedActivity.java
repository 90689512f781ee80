// Stand-in for Umeng community's posting screen (com.umeng.comm, not served by any registry): there is
// no community server to post to.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;

public class PostFeedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StandInScreen.page(this, "发动态", "教练圈服务未接入，暂不能发动态"));
    }
}
