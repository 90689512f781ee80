/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password
 * entered twice. onCreate binds the views, builds the register presenter and pre-fills a valid
 * phone number passed in the intent. A watcher then keeps the buttons enabled only while the
 * number passes the mobile check. onClick validates the input, shows the loading dialog and asks
 * the presenter either for a code or for the reset. The presenter answers through the RegisterView
 * callbacks, which hide the dialog, start the 120-second code countdown or close the screen.
 */
package com.cyvaro.coach.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.presenter.RegisterPresenterImpl;
import com.cyvaro.coach.login.view.RegisterView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码页面
 */
public class FindPwdActivity extends BaseActivity implements RegisterView {


    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.register_mobile)
    EditText mEtMobile;
    @Bind(R.id.register_codes)
    EditText mEtCodes;
    @Bind(R.id.register_get_codes)
    Button mBtnGetCodes;
    @Bind(R.id.register_set_pwd)
    EditText mEtSetPwd;
    @Bind(R.id.register_confirm_pwd)
    EditText mEtConfirmPwd;
    @Bind(R.id.btn_register)
    Button mBtnRegister;
    @Bind(R.id.register_accept)
    CheckBox mCkbAccept;
    /**
     * Created in onCreate with this activity as its view; every request and every loading-dialog
     * change goes through it.
     */
    RegisterPresenterImpl mRegisterPresenter;
    private TextWatcherUtil mTextWatcherUtil;
    private TextWatcherUtil mTextWatcherUtil2;


    private int type;

    /**
     * Countdown for the get-code button; a fresh instance is made and started on each successful
     * code request.
     */
    private MyCount mc;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        mRegisterPresenter = new RegisterPresenterImpl(this);
        mRegisterPresenter.setProgressBarVisiblity(View.GONE);
        mTitleBar.setTitle("找回密码");
        mTitleBar.setLeftImageResource(R.drawable.nav_back);
        mTitleBar.setLeftText("返回");
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each password field gets its own TextWatcherUtil instance bound to that field.
        mTextWatcherUtil = new TextWatcherUtil(FindPwdActivity.this, mEtSetPwd, 20);
        mTextWatcherUtil2 = new TextWatcherUtil(FindPwdActivity.this, mEtConfirmPwd, 20);
        mEtSetPwd.addTextChangedListener(mTextWatcherUtil);
        mEtConfirmPwd.addTextChangedListener(mTextWatcherUtil2);

        // Starts disabled so no code can be requested until a valid number is present, either
        // pre-filled below or typed by the user.
        mBtnGetCodes.setEnabled(false);

        // 传入的手机号
        String phone = getIntent().getStringExtra("phone");
        // A passed phone is used only if it is non-empty and a valid mobile number; an empty or
        // malformed extra leaves the field blank and the button disabled.
        if (!TextUtil.isEmpty(phone) && StringUtils.isMobileNO(phone)) {
            mEtMobile.setText(phone);
            mBtnGetCodes.setEnabled(true);
            mEtCodes.setFocusable(true);
            mEtCodes.setFocusableInTouchMode(true);
            mEtCodes.requestFocus();
        }
        // Registered after the pre-fill, so the setText above does not fire this watcher: a
        // pre-filled number enables only the get-code button, while typing enables or disables
        // both buttons together.
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the mobile check on every edit, so deleting one digit of a valid number
                // disables both buttons again.
                phoneNumber = mEtMobile.getText().toString();//读取改变后输入框内容
                if (StringUtils.isMobileNO(phoneNumber)) {
                    mBtnGetCodes.setEnabled(true);
                    mBtnRegister.setEnabled(true);
                    Log.e("@@@", "ture");
                } else {
                    mBtnGetCodes.setEnabled(false);
                    mBtnRegister.setEnabled(false);
                    Log.e("@@@", "false");
                }
            }
        });

    }

    private String phoneNumber = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the soft keyboard for the mobile field 1000 ms after each resume; the timer
        // cancels itself after its single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtMobile, 0);
                timer.cancel();
            }

        }, 1000);
    }

    @OnClick({R.id.register_get_codes, R.id.btn_register})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_codes:
                // Checks run in order and stop at the first failure, each with its own toast:
                // first an empty number, then a malformed one.
                if (TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请输入手机号码", 1000);
                } else if (!StringUtils.isMobileNO(mEtMobile.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请输入正确的手机号码", 1000);
                } else {
                    // Focus moves to the code field as the request goes out, so the user can type
                    // the code as soon as it arrives.
                    mEtCodes.setFocusable(true);
                    mEtCodes.setFocusableInTouchMode(true);
                    mEtCodes.requestFocus();
                    mRegisterPresenter.setProgressBarVisiblity(View.VISIBLE);
                    // Requests an SMS code of type ModifyPwd for the number as typed, with an
                    // empty third argument.
                    mRegisterPresenter.doGetCodes(Constant.SmsType.ModifyPwd, mEtMobile.getText().toString(), "");
                }
                break;

            case R.id.btn_register:
                // Validation order is: number present and valid, code present, new password
                // present and at least 6 characters after trimming, confirmation present and at
                // least 6, then both equal. For example, "abc12" in both fields stops at the
                // length check before the match is compared.
                if (TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请输入手机号码", 1000);
                } else if (!StringUtils.isMobileNO(mEtMobile.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请输入正确的手机号码", 1000);
                } else if (TextUtils.isEmpty(mEtCodes.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请输入验证码", 1000);
                } else if (TextUtils.isEmpty(mEtSetPwd.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请设置密码", 1000);
                } else if (mEtSetPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.show(FindPwdActivity.this, "密码不能少于6位字符", 1000);
                } else if (TextUtils.isEmpty(mEtConfirmPwd.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "请确认密码", 1000);
                } else if (mEtConfirmPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.show(FindPwdActivity.this, "确认密码不能少于6位字符", 1000);
                } else if (!mEtConfirmPwd.getText().toString().trim().equals(mEtSetPwd.getText().toString().trim())) {
                    ToastUtil.show(FindPwdActivity.this, "您输入的密码前后不一致", 1000);
                } else {
                    type = 2;
                    mRegisterPresenter.setProgressBarVisiblity(View.VISIBLE);
                    // Sends the number, the MD5 of the trimmed confirmation (equal to the new
                    // password by now) and the trimmed code; the plain password is not handed to
                    // the presenter.
                    mRegisterPresenter.doFindPwd(mEtMobile.getText().toString(), StringUtils.stringToMD5(mEtConfirmPwd.getText().toString().trim()), mEtCodes.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // Any value other than VISIBLE dismisses the dialog, so GONE and INVISIBLE behave the
        // same.
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCodeSuccess() {
        mRegisterPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(FindPwdActivity.this, "获取验证码成功");
        // 120000 ms in 1000 ms steps: onTick labels the button with the seconds left and keeps it
        // disabled until onFinish.
        mc = new MyCount(120000, 1000);
        mc.start();
        type = 1;
    }

    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onFindSuccess() {
        LogUtil.e("####", "找回密码成功");
        ToastUtil.show(FindPwdActivity.this, "找回密码成功");
        mRegisterPresenter.setProgressBarVisiblity(View.GONE);
        // Closes the screen after the success toast, returning to whatever started it.
        finish();
    }

    @Override
    public void onFindResponse(String response) {
        LogUtil.e("####", "找回密码成功");
    }

    @Override
    public void onCodeResponse(String response) {
        // Only hides the dialog and logs the raw response; the countdown is started in
        // onCodeSuccess.
        mRegisterPresenter.setProgressBarVisiblity(View.GONE);
        LogUtil.e("####", response);
    }

    @Override
    public void onRegisterResponse(UserBean response) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Every error from the presenter hides the dialog and shows its message as a toast,
        // leaving the inputs as typed.
        mRegisterPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(FindPwdActivity.this, msg);
    }

    // 验证码倒计时
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, the button shows its retry label and accepts clicks again.
            mBtnGetCodes.setText("重新获取");
            mBtnGetCodes.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 119500 ms left shows 119.
            mBtnGetCodes.setText("获取验证码(" + millisUntilFinished / 1000 + ")s");
            mBtnGetCodes.setEnabled(false);
        }
    }
}
