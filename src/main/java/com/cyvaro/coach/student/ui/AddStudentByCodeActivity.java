/*
 * Shows a QR code that encodes a sign-up URL with the logged-in teacher's id and source=2, the
 * same source value that SubjectPresenterImpl labels as a scan-code addition. It also shows the
 * teacher's name, phone, avatar and an authentication badge. onCreate binds the views, sets up the
 * title bar, starts encoding the code, and then fills in the teacher's details.
 */
package com.cyvaro.coach.student.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.AppUtils;
import com.cyvaro.coach.utils.ImageLoadUtils;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.zxing.QRCodeEncoder;

public class AddStudentByCodeActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.iv_chinese_qrcode)
    ImageView ivChineseQrcode;
    @Bind(R.id.iv_user)
    CircleImageView ivUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_confim)
    ImageView tvConfim;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.line)
    View line;
    private UserBean userBean;
    /**
     * Holds the URL encoded into the QR code; set only in createChineseQRCode.
     */
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_by_code);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        initTitlebar();
        // Runs before userBean is assigned, which is why createChineseQRCode reads the teacher id
        // from BaseApplication directly.
        createChineseQRCode();
        userBean = BaseApplication.getInstance().getUserinfo();
        // Only a value of 1 shows the approved icon; any other value, such as 0 or 2, shows the
        // not-approved one.
        if (userBean.getIsAuthentication()==1) {
            tvConfim.setImageResource(R.drawable.icon_approve_true);
        } else {
            tvConfim.setImageResource(R.drawable.icon_approve_false);
        }
        // The user info must have a non-null name and phone here, because toString is called on
        // both.
        tvName.setText(userBean.getTeacherName().toString());
        tvTel.setText(userBean.getPhone().toString());
        LogUtil.e("share",userBean.toString());
        // The avatar is loaded only when its URL is non-empty; otherwise ivUser keeps whatever
        // image the layout gives it.
        if (!TextUtil.isEmpty(userBean.getAvatar())) {
            LogUtil.e("share",userBean.getAvatar());
            ImageManager.getInstance().displayImage(userBean.getAvatar(), ivUser, ImageManager.getUserHeadOptions());
        }
    }

    private void initTitlebar() {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("教练二维码");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void createChineseQRCode() {
        // The teacher id and source=2 are put into the query string before the whole URL is passed
        // through RetrofitManager.serverUrl.
        shareUrl = RetrofitManager.serverUrl("http://coach-app.example/mobile/baoming.html?jlId=" + BaseApplication.getInstance().getUserinfo().getTeacherId() + "&source=2");
        // The requested size is 150 dp, converted by AppUtils.dp2px before encoding.
        QRCodeEncoder.encodeQRCode(shareUrl, AppUtils.dp2px(this, 150.0F), new QRCodeEncoder.Delegate() {
            @Override
            public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                // The encoded bitmap replaces the image view's content; on failure the view is
                // left as it was and a short toast is shown.
                ivChineseQrcode.setImageBitmap(bitmap);
            }

            @Override
            public void onEncodeQRCodeFailure() {
                Toast.makeText(AddStudentByCodeActivity.this, "生成中文二维码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
