/*
 * Shows the app's about screen: a title bar whose back action finishes the activity, the installed
 * version name read from the package manager, and a text that starts a phone call when tapped. The
 * views must be bound before initView runs, since initView writes straight into the bound fields,
 * and the click listener is attached only after that.
 */
package com.cyvaro.coach.my.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.views.TitleBar;

public class AboutActivty extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        initView();

        // The call starts only when CALL_PHONE is already granted; otherwise the tap does nothing
        // and no permission request is made.
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                if (ActivityCompat.checkSelfPermission(AboutActivty.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        mTitleBar.setTitle("关于");
        mTitleBar.setLeftImageResource(R.drawable.nav_back);
        mTitleBar.setLeftText("返回");
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvVersion.setText("教练助手: " + getVersionName(this));
    }

    /**
     * Looks up this app's own package info with flags 0. If the lookup throws
     * NameNotFoundException, the stack trace is printed and null is returned to the caller.
     */
    private String getVersionName(Context context) {
        String versionName = null;
        try {
            String pkg = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
