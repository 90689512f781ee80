/*
 * Shows the collection screen with only its title bar wired. The layout is set, the back button
 * finishes the activity, and no data is loaded here.
 */
package com.cyvaro.coach.my.ui;

import android.os.Bundle;
import android.view.View;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.views.TitleBar;

/**
 * "我的收藏": the collection screen MyFragment.gotoCollectActivity names.
 */
public class MyCollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("我的收藏");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
