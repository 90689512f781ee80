// Stand-in for Umeng community's profile settings screen (com.umeng.comm, not served by any
// registry): there is no community profile to edit.
package com.umeng.comm.ui.imagepicker.activities;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.comm.ui.activities.StandInScreen;

public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StandInScreen.page(this, "设置", "教练圈服务未接入，暂无社区设置"));
    }
}
