/*
 * Shows an existing coupon passed in the "couponBean" extra and lets the user edit its name, face
 * value, total count, validity dates and applicable lesson, then either save the changes or
 * invalidate the coupon through AddCouponPresenterImpl. onCreate reads the extras, then sets up
 * the title bar, text watchers, form contents and date pickers, and creates the presenter last.
 * The current edits live in fields: the pickers write effectiveTime/invalidTime, and
 * ChooseLessonActivity's result replaces the lesson fields. Those fields and the text boxes feed
 * both the preview intent and the modify JSON, and the presenter reports back through
 * showProgress, hideProgress, showSuccess and showErrorMsg.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.CardLessonBean;
import com.cyvaro.coach.common.bean.CouponBean;
import com.cyvaro.coach.market.adapter.MyLessonAdapter;
import com.cyvaro.coach.market.presenter.AddCouponPresenterImpl;
import com.cyvaro.coach.market.view.AddCouponView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.date.TimeSelector;
import com.cyvaro.coach.views.popupwindow.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券修改界面
 */
public class ModifyCouponActivity extends BaseActivity implements AddCouponView {

    /**
     * Read once when the activity instance is created, so it stays fixed for the activity's life
     * and is sent as TeacherId in every modify request.
     */
    private int teacherId = BaseApplication.getInstance().getUserinfo().getTeacherId();

    private CouponBean mCouponBean;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.et_coupon_name)
    DeletableEditText mEtName;
    @Bind(R.id.et_coupon_value)
    DeletableEditText mEtValue;
    @Bind(R.id.et_coupon_total)
    DeletableEditText mEtTotal;
    @Bind(R.id.tv_coupon_effective_time)
    TextView mTvEffectiveTime;
    @Bind(R.id.tv_coupon_invalid_time)
    TextView mTvInvalidTime;
    @Bind(R.id.lv_advisable_lesson)
    ListViewForScrollView mLvAdvisableLesson;
    @Bind(R.id.rl_coupon_choose_lesson)
    RelativeLayout mRlChooseLesson;
    @Bind(R.id.btn_save_coupon)
    Button mBtnSaveCoupon;
    @Bind(R.id.btn_invalidate_coupon)
    Button mBtnInvalidate;

    AddCouponPresenterImpl mAddCouponPresenter;

    MyLessonAdapter mLessonAdapter;
    List<CardLessonBean> mLessonList = new ArrayList<>();
    CardLessonBean mResultLessonBean;

    /**
     * Cached face value kept in sync by the value-field watcher (0 when the field is empty);
     * isEditTextInputOK checks the 500 limit against this cache, not a fresh parse.
     */
    private int money;
    private TimeSelector effectiveTimeSelector;
    private TimeSelector invalidTimeSelector;

    private String currentDate; // 当前时间
    /**
     * Read from the "couponType" extra, -1 if absent; only 2 and 3 lock the form in initData, and
     * every other value leaves it fully editable.
     */
    private int couponType;// 优惠券状态
    private int couponId; // 优惠券ID
    private String couponName; // 优惠券名称
    private int couponValue; // 优惠券面值
    private int couponCount; // 优惠券总数
    private String effectiveTime; // 优惠券有效期限开始时间
    private String invalidTime; // 优惠券有效期限结束时间
    private String lessonName; // 课程名称
    private String lessonCar; // 车型
    private int lessonPrice; // 价格

    /**
     * Set to 0 before opening ChooseLessonActivity, but onActivityResult decides by resultCode
     * alone.
     */
    private int requestCode;

    private void initView() {
        mEtName.addTextChangedListener(new TextWatcherUtil(this, mEtName, 10));
        mEtValue.addTextChangedListener(new TextWatcherUtil(this, mEtValue, 3));
        mEtTotal.addTextChangedListener(new TextWatcherUtil(this, mEtTotal, 5));
        // Second watcher on the same field, added after the TextWatcherUtil one, so that money
        // follows every change, including the setText done in initData.
        mEtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = mEtValue.getText().toString();
                if (TextUtil.isEmpty(value)) {
                    money = 0;
                    return;
                }
                // For example, typing "600" sets money to 600.
                money = Integer.parseInt(value);
                // The toast only warns: the text and money stay at 600, and the save or preview is
                // then refused by isEditTextInputOK.
                if (money > 500) {
                    ToastUtil.show(ModifyCouponActivity.this, "面值最高为500元");
                }
            }
        });
    }

    private void initTitleBar() {
        // The left button closes the screen. The right "预览" button goes through
        // startPreviewActivity, which validates first, and it stays active for every couponType.
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "修改优惠券", 0, "预览", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreviewActivity();
            }
        });
    }

    private void initData() {
        currentDate = DateUtil.currDay();
        // Copies the bean into plain fields so that later picker or lesson choices overwrite these
        // copies and leave the received bean as it was.
        couponId = mCouponBean.getCouponId();
        couponName = mCouponBean.getName();
        couponValue = mCouponBean.getCredit();
        couponCount = mCouponBean.getCount();
        effectiveTime = mCouponBean.getEffectiveTime();
        invalidTime = mCouponBean.getFailTime();
        lessonName = mCouponBean.getClassType();
        lessonCar = mCouponBean.getCar();
        lessonPrice = mCouponBean.getPrice();

        mEtName.setText(couponName);
        // Puts the cursor after the existing name so editing continues at the end.
        mEtName.setSelection(couponName.length());
        // Because initView already attached the value watcher, this setText also sets money to the
        // coupon's credit.
        mEtValue.setText("" + couponValue);
        mEtTotal.setText("" + couponCount);
        mTvEffectiveTime.setText(DateUtil.dateToStr(effectiveTime));
        mTvInvalidTime.setText(DateUtil.dateToStr(invalidTime));

        // Wraps the coupon's current lesson as a CardLessonBean so the list shows it; the list
        // holds this single entry until a new lesson is chosen.
        mResultLessonBean = new CardLessonBean();
        mResultLessonBean.setName(lessonName);
        mResultLessonBean.setCar(lessonCar);
        mResultLessonBean.setPrice(lessonPrice);
        mLessonList.add(mResultLessonBean);
        mLessonAdapter = new MyLessonAdapter(this, mLessonList);
        mLvAdvisableLesson.setAdapter(mLessonAdapter);

        // Type 2 makes the form read-only but keeps the invalidate button; type 3 also hides that
        // button. In both cases, non-focusable fields cannot be typed into and the disabled date
        // views do not open their pickers.
        switch (couponType) {
            case 2:
                mRlChooseLesson.setVisibility(View.GONE);
                mBtnSaveCoupon.setVisibility(View.GONE);
                mEtName.setFocusable(false);
                mEtValue.setFocusable(false);
                mEtTotal.setFocusable(false);
                mTvEffectiveTime.setEnabled(false);
                mTvInvalidTime.setEnabled(false);
                break;
            case 3:
                mRlChooseLesson.setVisibility(View.GONE);
                mBtnSaveCoupon.setVisibility(View.GONE);
                mBtnInvalidate.setVisibility(View.GONE);
                mEtName.setFocusable(false);
                mEtValue.setFocusable(false);
                mEtTotal.setFocusable(false);
                mTvEffectiveTime.setEnabled(false);
                mTvInvalidTime.setEnabled(false);
                break;
        }
    }

    private void startPreviewActivity() {
        // Preview uses the same validation as saving, so both see the same accepted values.
        if (isEditTextInputOK()) {
            Intent previewIntent = new Intent(ModifyCouponActivity.this, PreviewCouponActivity.class);
            previewIntent.putExtra("previewType", 1);
            previewIntent.putExtra("Name", "" + mEtName.getText().toString().trim());
            // Credit and Count go to the preview as ints, whereas modifyCoupon sends them as
            // trimmed strings.
            previewIntent.putExtra("Credit", Integer.parseInt(mEtValue.getText().toString().trim()));
            previewIntent.putExtra("Count", Integer.parseInt(mEtTotal.getText().toString().trim()));
            // String concatenation turns a null time into the text "null" rather than a null
            // extra.
            previewIntent.putExtra("EffectiveTime", "" + effectiveTime);
            previewIntent.putExtra("InvalidTime", "" + invalidTime);
            previewIntent.putExtra("LessonName", lessonName);
            previewIntent.putExtra("Car", lessonCar);
            previewIntent.putExtra("Price", lessonPrice);
            startActivity(previewIntent);
        }
    }

    private void initTimeSelector() {
        // The handler gets two strings: the raw time is stored and sent to the server, and
        // showTime is only displayed. Choices are limited to 2016-01-01 through 2099-12-31, with
        // year-month-day selection.
        effectiveTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, String showTime) {
                effectiveTime = time;
                mTvEffectiveTime.setText(showTime);
            }
        }, "2016-01-01 00:00", "2099-12-31 00:00");
        effectiveTimeSelector.setIsLoop(false);
        effectiveTimeSelector.setMode(TimeSelector.MODE.YMD);

        invalidTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, String showTime) {
                invalidTime = time;
                mTvInvalidTime.setText(showTime);
            }
        }, "2016-01-01 00:00", "2099-12-31 00:00");
        invalidTimeSelector.setIsLoop(false);
        invalidTimeSelector.setMode(TimeSelector.MODE.YMD);
    }

    @OnClick({R.id.tv_coupon_effective_time, R.id.tv_coupon_invalid_time, R.id.btn_save_coupon, R.id.btn_invalidate_coupon, R.id.rl_coupon_choose_lesson})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_effective_time:
                // Opens the picker at the currently stored start time, not at today.
                effectiveTimeSelector.show(true, DateUtil.StringToCalendar(effectiveTime));
                break;
            case R.id.tv_coupon_invalid_time:
                invalidTimeSelector.show(true, DateUtil.StringToCalendar(invalidTime));
                break;
            case R.id.rl_coupon_choose_lesson:
                // Opening the lesson chooser; its answer arrives in onActivityResult.
                requestCode = 0;
                Intent chooseIntent = new Intent(ModifyCouponActivity.this, ChooseLessonActivity.class);
                startActivityForResult(chooseIntent, requestCode);
                break;
            case R.id.btn_save_coupon:
                modifyCoupon();
                break;
            case R.id.btn_invalidate_coupon:
                // Only the coupon ID is sent; success comes back as showSuccess(3).
                mAddCouponPresenter.subscribeInvalidate(couponId);
                break;
        }

        // Runs after every handled click so the keyboard does not cover pickers or dialogs.
        InputMethodUtils.hideSoftInput(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_coupon);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        couponType = getIntent().getIntExtra("couponType", -1);
        mCouponBean = (CouponBean) getIntent().getSerializableExtra("couponBean");
        // The extra must be present, since toString is called on the bean right away.
        LogUtil.e("####", mCouponBean.toString());
        // Order matters: initView must come before initData so the value watcher catches the
        // initial credit, and initData needs mCouponBean and couponType from the lines above.
        initTitleBar();
        initView();
        initData();
        initTimeSelector();
        if (mAddCouponPresenter == null)
            mAddCouponPresenter = new AddCouponPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showProgress() {
        // loadingDialog is supplied by BaseActivity; the presenter pairs this call with
        // hideProgress.
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSuccess(int successType) {
        // 2 answers subscribeModify and 3 answers subscribeInvalidate; both show a toast and close
        // the screen, and any other code is ignored.
        switch (successType) {
            case 2:
                ToastUtil.show(ModifyCouponActivity.this, "修改成功");
                finish();
                break;
            case 3:
                ToastUtil.show(ModifyCouponActivity.this, "使失效成功");
                finish();
                break;
        }
    }

    @Override
    public void showErrorMsg() {
        // The same message is shown whichever request failed.
        ToastUtil.show(ModifyCouponActivity.this, "添加失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 counts as a selection; a cancel (RESULT_CANCELED, which is 0) keeps
        // the current lesson and leaves data unread.
        if (1 == resultCode) {
            mResultLessonBean = (CardLessonBean) data.getSerializableExtra("Lesson");

            LogUtil.e("####", "##LessonResult##" + mResultLessonBean.toString());
            // Clearing first keeps exactly one lesson in the list.
            mLessonList.clear();
            mLessonList.add(mResultLessonBean);
            mLessonAdapter.notifyDataSetChanged();
            // Updates the fields that the preview, the validation and the modify JSON read from.
            lessonName = mResultLessonBean.getName();
            lessonCar = mResultLessonBean.getCar();
            lessonPrice = mResultLessonBean.getPrice();
        }
    }

    /**
     * Builds the request from the text boxes plus the field copies. Credit and Count go in as
     * strings and Price as an int, with invalidTime sent under the key FailTime.
     */
    public void modifyCoupon() {
        if (isEditTextInputOK()) {
            JSONObject object;
            try {
                object = new JSONObject();
                object.put("TeacherId", teacherId);
                object.put("CouponId", couponId);
                object.put("Name", mEtName.getText().toString().trim());
                object.put("Credit", mEtValue.getText().toString().trim());
                object.put("Count", mEtTotal.getText().toString().trim());
                object.put("EffectiveTime", effectiveTime);
                object.put("FailTime", invalidTime);
                object.put("ClassType", lessonName);
                object.put("Car", lessonCar);
                object.put("Price", lessonPrice);
                LogUtil.e("####", object.toString());
                // The presenter drives the progress dialog and reports success type 2 or an error.
                mAddCouponPresenter.subscribeModify(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. For example, a
     * name "A", value "600" and total "10" stop at the money > 500 check. The final check rejects
     * a period for which DateUtil.dayDiff from start to end is negative.
     */
    private boolean isEditTextInputOK() {
        if (TextUtil.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtil.show(this, "请输入优惠券名称");
            return false;
        } else if (TextUtil.isEmpty(mEtValue.getText().toString().trim())) {
            ToastUtil.show(this, "请输入优惠券面值");
            return false;
        } else if (Integer.parseInt(mEtValue.getText().toString().trim()) < 0) {
            ToastUtil.show(this, "请输入正确的优惠券面值");
            return false;
        } else if (money > 500) {
            ToastUtil.show(this, "面值最高为500元");
            return false;
        } else if (TextUtil.isEmpty(mEtTotal.getText().toString().trim())) {
            ToastUtil.show(this, "请输入优惠券发放总量");
            return false;
        } else if (Integer.parseInt(mEtTotal.getText().toString().trim()) < 0) {
            ToastUtil.show(this, "请输入正确的优惠券发放总量");
            return false;
        } else if (TextUtil.isEmpty(lessonName)) {
            ToastUtil.show(this, "请选择适用班型");
            return false;
        } else if (DateUtil.dayDiff(DateUtil.stringtoDate(effectiveTime), DateUtil.stringtoDate(invalidTime)) < 0) {
            ToastUtil.show(this, "优惠券有效期限不足1天,请重新设置");
            return false;
        }

        return true;
    }

}
