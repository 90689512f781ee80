/*
 * Shows a preview of a coupon given out by the signed-in coach: the coach's avatar and name,
 * lesson type, car, lesson price, coupon value and name, and the validity period. The coach data
 * comes from BaseApplication's user info when the activity is constructed. Every coupon value is
 * read from the starting Intent's extras in onCreate and written straight into the bound views.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

public class PreviewCouponActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.civ_preview_head)
    CircleImageView mCivHead;
    @Bind(R.id.tv_preview_coach_name)
    TextView mTvCoachName;
    @Bind(R.id.tv_preview_lesson_price)
    TextView mTvLessonPrice;
    @Bind(R.id.tv_preview_lesson_car)
    TextView mTvLessonCar;
    @Bind(R.id.tv_preview_lesson_name)
    TextView mTvLessonName;
    @Bind(R.id.tv_preview_coupon_value)
    TextView mTvCouponValue;
    @Bind(R.id.tv_preview_coupon_name)
    TextView mTvCouponName;
    @Bind(R.id.tv_preview_valid)
    TextView mTvValid;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * -1 marks a missing number because the getIntExtra calls below fall back to it. For example,
     * an Intent without Price shows the lesson price as ￥-1.
     */
    private int previewType = -1;
    private String car;
    private String couponName;
    private String effectiveTime;
    private String invalidTime;
    private String lessonName;
    private int lessonPrice = -1;
    private int couponValue = -1;
    private int couponCount = -1;
    /**
     * Field initializers run when the activity is constructed, before onCreate, so BaseApplication
     * must already hold user info. coachName and coachAvatar are read from it at that point.
     */
    UserBean mUserInfo = BaseApplication.getInstance().getUserinfo();
    private String coachName = mUserInfo.getTeacherName();
    private String coachAvatar = mUserInfo.getAvatar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_coupon);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        // The left button closes the screen, and the right-side listener does nothing.
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "优惠券预览", 0, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        mBtnConfirm.setVisibility(View.GONE);
        Intent intent = getIntent();
        previewType = intent.getIntExtra("previewType", -1);
        LogUtil.e("####", "previewType" + previewType);
        couponName = intent.getStringExtra("Name");
        car = intent.getStringExtra("Car");
        effectiveTime = intent.getStringExtra("EffectiveTime");
        invalidTime = intent.getStringExtra("InvalidTime");
        lessonName = intent.getStringExtra("LessonName");
        lessonPrice = intent.getIntExtra("Price", -1);
        couponValue = intent.getIntExtra("Credit", -1);
        LogUtil.e("####", "lessonPrice" + lessonPrice);
        LogUtil.e("####", "Credit" + couponValue);
        LogUtil.e("####", "couponCount" + couponCount);
        // The avatar is drawn into the round image view with ImageManager's user-head display
        // options.
        ImageManager.getInstance().displayImage(coachAvatar, mCivHead, ImageManager.getUserHeadOptions());
        mTvCoachName.setText(coachName + "送你一张学车优惠券");
        mTvLessonName.setText("适用班型：" + lessonName);
        // Prepending an empty string hands setText a String, so a missing Car extra is shown as
        // the text null.
        mTvLessonCar.setText("" + car);
        mTvLessonPrice.setText("￥" + lessonPrice);
        mTvCouponValue.setText("￥" + couponValue);
        mTvCouponName.setText("" + couponName);
        // Both time strings go through DateUtil.dateToStr and are joined into one range.
        mTvValid.setText(DateUtil.dateToStr(effectiveTime) + " 至 " + DateUtil.dateToStr(invalidTime));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the matching ViewBinder.
        ButterKnife.unbind(this);
    }
}
