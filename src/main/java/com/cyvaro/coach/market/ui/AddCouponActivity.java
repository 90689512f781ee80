/*
 * Screen for creating a coupon. The user enters a name, a face value and a total count, picks an
 * effective date and an invalid date with two TimeSelectors, and picks one applicable lesson from
 * ChooseLessonActivity. Either preview or save first runs isEditTextInputOK, which checks every
 * input in order and shows the first problem as a toast. Preview sends the values as Intent extras
 * to PreviewCouponActivity. Save builds a JSON object and hands it to AddCouponPresenterImpl. The
 * presenter reports back through the AddCouponView methods, which show or hide the loading dialog
 * and, on success, show a toast and close the screen.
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCouponActivity extends BaseActivity implements AddCouponView{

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
    private TimeSelector effectiveTimeSelector;
    private TimeSelector invalidTimeSelector;
    private String effectiveTime = "";
    private String invalidTime ="";
    private String lessonName;
    /**
     * Read once, when the activity object is constructed, from the user info held by
     * BaseApplication. It goes into every save payload as TeacherId.
     */
    private int teacherId = BaseApplication.getInstance().getUserinfo().getTeacherId();
    CardLessonBean mResultLessonBean;
    /**
     * Holds at most the one lesson chosen last, because onActivityResult clears it before adding.
     */
    List<CardLessonBean> mLessonList  = new ArrayList<>();
    MyLessonAdapter mLessonAdapter;
    AddCouponPresenterImpl mAddCouponPresenter;
    /**
     * Kept in step with the face-value field by the watcher in initView. It is 0 while the field
     * is empty, and the 500 limit check in validation reads this value.
     */
    private int money;//面值
    private String lessonCar;//适用车型
    private int lessonPrice;//课程定价

    /**
     * Always set to 0 before the lesson picker is launched; onActivityResult does not compare
     * against it.
     */
    private int requestCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before any field is used, because the
        // annotated fields stay null until bind has filled them from this layout.
        setContentView(R.layout.activity_add_coupon);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        mTvEffectiveTime.setText("请选择日期");
        mTvInvalidTime.setText("请选择日期");
        initTitleBar();
        initView();
        initTimeSelector();
        // Created after the views are bound, so the presenter's callbacks into this view find
        // bound fields.
        if (null == mAddCouponPresenter) {
            mAddCouponPresenter = new AddCouponPresenterImpl(this);
        }
    }

    private void initView() {
        // Each field gets its own TextWatcherUtil, with 10, 3 and 5 passed as the numeric
        // argument.
        mEtName.addTextChangedListener(new TextWatcherUtil(AddCouponActivity.this,mEtName,10));
        mEtValue.addTextChangedListener(new TextWatcherUtil(AddCouponActivity.this,mEtValue,3));
        mEtTotal.addTextChangedListener(new TextWatcherUtil(AddCouponActivity.this,mEtTotal,5));
        // A second watcher on the value field. It parses the text into money after every edit, so
        // validation can check the 500 limit without parsing again.
        mEtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a cleared field has no value to parse
                if (TextUtil.isEmpty(mEtValue.getText().toString())) {
                    // Clearing the field resets money to 0. That avoids calling parseInt on an
                    // empty string, which would throw NumberFormatException.
                    money = 0;
                    return;
                }
                money = Integer.parseInt(mEtValue.getText().toString());
                // For example, typing "600" sets money to 600 and shows the limit toast at once.
                // The text is kept, and isEditTextInputOK will reject it later.
                if (money > 500){

                    ToastUtil.show(AddCouponActivity.this,"面值最高为500元");
                }
            }
        });
    }

    private void initTitleBar() {
        // The left button closes the screen without saving; the right button opens the preview.
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "添加优惠券", 0, "预览", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreviewActivity();
            }
        });
    }

    private void startPreviewActivity() {
        if (isEditTextInputOK()) {
            Intent previewIntent = new Intent(AddCouponActivity.this, PreviewCouponActivity.class);
            previewIntent.putExtra("previewType", 0);
            previewIntent.putExtra("Name", "" + mEtName.getText().toString().trim());
            // Credit and Count are sent as ints here. Validation has already rejected empty or
            // non-positive text for both fields, so the parse gets a number. The save payload
            // sends the same two values as trimmed strings instead.
            previewIntent.putExtra("Credit", Integer.parseInt(mEtValue.getText().toString().trim()));
            previewIntent.putExtra("Count", Integer.parseInt(mEtTotal.getText().toString().trim()));
            previewIntent.putExtra("EffectiveTime", "" + effectiveTime);
            previewIntent.putExtra("InvalidTime", "" + invalidTime);
            previewIntent.putExtra("LessonName",lessonName);
            previewIntent.putExtra("Car",lessonCar);
            // The lesson values come from onActivityResult. Validation requires lessonName to be
            // set, so they belong to a lesson that was actually chosen.
            previewIntent.putExtra("Price",lessonPrice);

            startActivity(previewIntent);

        }

    }


    @OnClick({R.id.tv_coupon_effective_time, R.id.tv_coupon_invalid_time, R.id.rl_coupon_choose_lesson, R.id.btn_save_coupon})
    public void OnClick(View view ){
        switch (view.getId()) {
            case R.id.tv_coupon_effective_time:
                // Opens the picker at the stored effective date, which is an empty string until
                // one has been chosen.
                effectiveTimeSelector.show(true,DateUtil.StringToCalendar(effectiveTime));
                break;
            case R.id.tv_coupon_invalid_time:
                Calendar  calendar;
                // If there is no invalid date yet but there is an effective date, the picker
                // starts from DateUtil.getNextMonthCalendar of that effective date. Otherwise it
                // starts from the stored invalid date string, whether or not that string is empty.
                if (TextUtil.isEmpty(invalidTime)&& !TextUtil.isEmpty(effectiveTime)){
                    calendar = DateUtil.getNextMonthCalendar(effectiveTime);
                }else if (!TextUtil.isEmpty(invalidTime)){
                    calendar = DateUtil.StringToCalendar(invalidTime);
                }else {
                    calendar = DateUtil.StringToCalendar(invalidTime);
                }
                invalidTimeSelector.show(true, calendar);

                break;
            case R.id.rl_coupon_choose_lesson:
                requestCode = 0;
                Intent intent = new Intent(AddCouponActivity.this, ChooseLessonActivity.class);
                startActivityForResult(intent,requestCode);

                break;
            case R.id.btn_save_coupon:
                addCoupon();
                break;
        }
        // Runs after every branch, so any of the four clicks also hides the soft keyboard.
        InputMethodUtils.hideSoftInput(view);

    }

    private void initTimeSelector() {
        // The handler stores the time string, which later goes into validation and both payloads,
        // and shows showTime on screen. Both selectors are limited to the same fixed range, do not
        // loop, and use year-month-day mode.
        effectiveTimeSelector = new TimeSelector(AddCouponActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, String showTime) {

                effectiveTime = time;
                mTvEffectiveTime.setText(showTime);

            }
        }, "2016-01-01 00:00", "2099-12-31 00:00");
        effectiveTimeSelector.setIsLoop(false);
        effectiveTimeSelector.setMode(TimeSelector.MODE.YMD);

        invalidTimeSelector = new TimeSelector(AddCouponActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, String showTime) {
                invalidTime = time;
                mTvInvalidTime.setText(showTime);

            }
        }, "2016-01-01 00:00", "2099-12-31 00:00");
        invalidTimeSelector.setIsLoop(false);
        invalidTimeSelector.setMode(TimeSelector.MODE.YMD);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void showProgress() {
        // loadingDialog is inherited from BaseActivity.
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSuccess(int successType) {
        // Codes 1, 2 and 3 each show their own toast and close the screen. Any other code is
        // ignored, so the form stays open.
        switch (successType){
            case 1:
                ToastUtil.show(this,"添加优惠券成功");
                finish();
                break;
            case 2:
                ToastUtil.show(this,"修改成功");
                finish();
                break;
            case 3:
                ToastUtil.show(this,"使失效成功");
                finish();
                break;

        }
    }

    @Override
    public void showErrorMsg() {
        ToastUtil.show(this,"添加失败");
    }




        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only resultCode 1 is handled; any other result leaves the chosen lesson as it was.
            // data is read without a null check, so a result of 1 needs the "Lesson" extra.
            if (1 == resultCode){

                mResultLessonBean = (CardLessonBean) data.getSerializableExtra("Lesson");
                LogUtil.e("####", "##LessonResult##" + mResultLessonBean.toString());
                mLessonList.clear();
                mLessonList.add(mResultLessonBean);
                // A new adapter is set each time around a list holding only the newly chosen
                // lesson, so picking again replaces the lesson shown.
                mLessonAdapter = new MyLessonAdapter(AddCouponActivity.this, mLessonList);
                mLvAdvisableLesson.setAdapter(mLessonAdapter);
                lessonName = mResultLessonBean.getName();
                lessonCar = mResultLessonBean.getCar();
                lessonPrice = mResultLessonBean.getPrice();
            }

    }

    public void addCoupon(){
        if (isEditTextInputOK()) {
            try {
                JSONObject object = new JSONObject();
                object.put("TeacherId", teacherId);
                object.put("Name", mEtName.getText().toString().trim());
                // Credit and Count go into the JSON as trimmed strings, not ints. Price goes in as
                // an int.
                object.put("Credit",mEtValue.getText().toString().trim());
                object.put("Count",mEtTotal.getText().toString().trim());
                object.put("EffectiveTime",effectiveTime);
                object.put("FailTime",invalidTime);
                object.put("ClassType", lessonName);
                object.put("Car", lessonCar);
                object.put("Price",lessonPrice);
                LogUtil.e("####",object.toString());
                // Sent only after every validation step has passed; a JSONException is only
                // printed, and nothing is sent.
                mAddCouponPresenter.subscribeAdd(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isEditTextInputOK(){
        // The checks run in order, and only the first failing one shows its toast. Emptiness is
        // checked before each parseInt, so parsing never sees empty text. For example, value "0"
        // gets past the "< 0" check and the money > 500 check (money is 0), then fails at "<= 0".
        // Value "600" fails at the money > 500 check.
        boolean isOk = false;
       if (TextUtil.isEmpty(mEtName.getText().toString().trim())){
           ToastUtil.show(this, "请输入优惠券名称");
       }else if (TextUtil.isEmpty(mEtValue.getText().toString().trim())){
           ToastUtil.show(this,"请输入优惠券面值");
       }else if (Integer.parseInt(mEtValue.getText().toString().trim()) < 0){
           ToastUtil.show(this,"请输入正确的优惠券面值");
       }else if (money > 500){
           ToastUtil.show(this,"面值最高为500元");
       }else if (Integer.parseInt(mEtValue.getText().toString().trim()) <= 0 ){
           ToastUtil.show(this,"请输入正确的优惠券面值");
       }else if (TextUtil.isEmpty(mEtTotal.getText().toString().trim())){
           ToastUtil.show(this,"请输入优惠券发放总量");
       }else if (Integer.parseInt(mEtTotal.getText().toString().trim()) <= 0){
           ToastUtil.show(this,"请输入正确的优惠券发放总量");
       }else if (TextUtil.isEmpty(effectiveTime) ||  TextUtil.isEmpty(invalidTime)){
          ToastUtil.show(this,"请选择优惠券时间");
       }else if (DateUtil.dayDiff(DateUtil.stringtoDate(effectiveTime), DateUtil.stringtoDate(invalidTime)) < 0){

           ToastUtil.show(this,"优惠券有效期限不足1天,请重新设置");
       }else if (TextUtil.isEmpty(lessonName)){
           ToastUtil.show(this,"请选择适用班型");
       }
       else {
           // Reached only when every field, both dates and the lesson are acceptable.
           isOk = true;
       }
        return isOk;
    }
}
