/*
 * Builds the coach's invite link from the logged-in user's teacher id, shows it as text and as a
 * QR code, and shares it on tap. The link passes through RetrofitManager.serverUrl first. The
 * single inviteUrl string then feeds the text view, the QR encoder and the share call, so all
 * three show the same address. The share title and description wrap fixed phrases around the
 * coach's name.
 */
package com.cyvaro.coach.student.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.AppUtils;
import com.cyvaro.coach.utils.ShareManager;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.zxing.QRCodeEncoder;

/**
 * Invite by link: shows the coach's sign-up link (source=1, "通过链接申请添加") with its QR code and
 * shares it.
 */
public class InviteStudentActivity extends BaseActivity {

    private String inviteUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_student);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("邀请学员");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once in onCreate, so a profile change made later is not seen until the screen is
        // created again. It is final so the share listener can read it.
        final UserBean userBean = BaseApplication.getInstance().getUserinfo();
        inviteUrl = RetrofitManager.serverUrl("http://coach-app.example/mobile/baoming.html?jlId=" + userBean.getTeacherId() + "&source=1");
        ((TextView) findViewById(R.id.tv_invite_url)).setText(inviteUrl);
        final ImageView ivQrcode = (ImageView) findViewById(R.id.iv_invite_qrcode);
        // The QR side length is AppUtils.dp2px of 150. The delegate either puts the bitmap into
        // the image view or shows a toast, and nothing else on the screen waits for it.
        QRCodeEncoder.encodeQRCode(inviteUrl, AppUtils.dp2px(this, 150.0F), new QRCodeEncoder.Delegate() {
            @Override
            public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                ivQrcode.setImageBitmap(bitmap);
            }

            @Override
            public void onEncodeQRCodeFailure() {
                Toast.makeText(InviteStudentActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.tv_invite_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the avatar is empty, a fixed site address is used as the share image
                // instead.
                String image = TextUtil.isEmpty(userBean.getAvatar()) ? "http://www.coachapp.example/" : userBean.getAvatar();
                ShareManager.shareToCoachAndStu(InviteStudentActivity.this, "我是" + userBean.getTeacherName() + "教练,邀请你加入我的学员",
                        inviteUrl, image, "打开链接填写信息,即可申请成为我的学员~");
            }
        });
    }
}
