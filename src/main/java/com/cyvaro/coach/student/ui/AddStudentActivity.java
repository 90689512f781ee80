/*
 * Menu screen offering four ways to add a student, with each row opening a different activity. The
 * fields are filled by ButterKnife in onCreate, and the title bar's back button closes the screen.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.views.TitleBar;

public class AddStudentActivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.iv_time)
    ImageView ivTime;
    @Bind(R.id.rl_student_address)
    RelativeLayout rlStudentAddress;
    @Bind(R.id.iv_byself)
    ImageView ivByself;
    @Bind(R.id.rl_student_byself)
    RelativeLayout rlStudentByself;
    @Bind(R.id.iv_invite)
    ImageView ivInvite;
    @Bind(R.id.rl_student_invite)
    RelativeLayout rlStudentInvite;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.rl_student_bycode)
    RelativeLayout rlStudentBycode;
    /**
     * Reused for whichever screen click opens last.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        initTitlebar();
    }

    private void initTitlebar() {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("添加学员");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_student_address, R.id.rl_student_byself, R.id.rl_student_invite, R.id.rl_student_bycode})
    public void click(View view) {
        // The contacts and self-entry paths finish this screen, so going back skips it. The invite
        // and QR-code paths leave it on the back stack.
        switch (view.getId()) {
            case R.id.rl_student_address:
                intent = new Intent(this, AddStudentByContactActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_student_byself:
                intent = new Intent(this, AddStudentBySelfActivity.class);
                // The self-entry screen always receives intentID 0 from here.
                intent.putExtra("intentID", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_student_invite:
                intent = new Intent(this, InviteStudentActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_student_bycode:
                intent = new Intent(this, AddStudentByCodeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
