/*
 * Lets the user type a school name by hand and return it to the calling screen. The title bar's
 * back action just closes the screen. Its confirm action either finishes with the typed name or
 * keeps the screen open with a prompt.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

/**
 * 手动输入驾校
 */
public class ShouDongInputJXActivity extends BaseActivity {
    //确定Title
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    //驾校名称
    @Bind(R.id.det_jx_name)
    DeletableEditText mDetJxName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoudong_jx);
        // Must run before initTitleBar, because the confirm listener reads mDetJxName.
        ButterKnife.bind(this);
        initTitleBar();
    }
    private void initTitleBar() {
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "选择驾校", 0, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回结果
                if (!TextUtils.isEmpty(mDetJxName.getText())){
                    DrvingSchoolEntity  schoolEntity = new DrvingSchoolEntity();
                    schoolEntity.SchoolId = 0;
                    schoolEntity.Name = mDetJxName.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("JXSchool", schoolEntity);
                    ShouDongInputJXActivity.this.setResult(202, intent);
                    finish();
                }else {
                    Toast.makeText(ShouDongInputJXActivity.this, "请输入驾校名称", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
