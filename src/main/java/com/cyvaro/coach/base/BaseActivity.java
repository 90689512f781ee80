/*
 * Base screen whose lifecycle methods do shared bookkeeping: onCreate registers the activity in
 * BaseApplication.allActivity and builds a loading dialog, onResume and onPause open and close the
 * StatService and MobclickAgent sessions and recolor the status bar, and onDestroy unregisters it.
 * Subclasses must call through to these super methods, or the registration and the analytics pairs
 * go unbalanced.
 */
package com.cyvaro.coach.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.cyvaro.coach.R;
import com.cyvaro.coach.utils.DialogUtils;

/**
 * 类描述：自定义 BaseActivity
 */
public class BaseActivity extends FragmentActivity {

    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.allActivity.add(this);
        if (loadingDialog==null) {
            loadingDialog = DialogUtils.getLoadingDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color),0); //设置状态栏颜色

        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate, so the shared collection no longer holds this activity
        // after it is destroyed.
        BaseApplication.allActivity.remove(this);
    }
}
