// Stand-in for Umeng community's new-message screen (com.umeng.comm, not served by any registry): there
// is no community server, so the signed-in user (extra "user") has no messages to read.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.comm.core.beans.CommUser;

public class NewMsgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommUser user = (CommUser) getIntent().getSerializableExtra("user");
        setContentView(StandInScreen.page(this, "消息",
                (user == null || user.name == null ? "" : user.name + "，") + "暂无新消息（教练圈服务未接入）"));
    }
}
