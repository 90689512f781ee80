/*
 * Screen for changing the account's phone number with an SMS code. The get-code button starts
 * disabled and a text watcher enables it only while the phone field passes StringUtils.isMobileNO.
 * Pressing it starts a 120-second countdown on the button and asks the presenter for a code. The
 * Save action validates phone, password and code, then sends the phone, the MD5 of the password
 * and the code to the presenter. On success the new number is written into the stored UserBean
 * through BaseApplication before the screen closes.
 */
package com.cyvaro.coach.my.ui;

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
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.ShowHidePasswordEditText;
import com.cyvaro.coach.views.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhoneActivity extends BaseActivity implements ModifyView {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.et_yanzhengma)
    EditText mEtYanzhengma;
    @Bind(R.id.btn_get_ma)
    Button mBtnGetMa;
    @Bind(R.id.et_mobile)
    DeletableEditText mEtMobile;
    @Bind(R.id.et_pwd)
    ShowHidePasswordEditText mEtPwd;
    /**
     * Set to 1 when a code is requested and to 2 when Save is pressed.
     */
    private int type;
    /**
     * Holds the countdown started by the most recent code request.
     */
    private MyCount mc;
    private ModifyPresenterImpl mPresenter;
    private String phoneNumber = null;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_modify);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.statu_color),0);
        initTitleBar();
        initPresenter();
    }

    private void initTitleBar() {
        // The Save listener sets type to 2 and then runs the same validation chain every time it
        // is pressed.
        titleBar.setTitle(R.drawable.ic_menu_my,"","修改手机",0,"保存",null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = 2;
                modifyPhone();
            }
        });
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPhoneActivity.this.finish();
            }
        });


        // Stays disabled until the phone watcher below sees a valid number.
        mBtnGetMa.setEnabled(false);
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state follows the current text. This check
                // uses the untrimmed text, while getSmsCode and modifyPhone check the trimmed
                // text.
                phoneNumber = mEtMobile.getText().toString();
                if (StringUtils.isMobileNO(phoneNumber)) {
                    mBtnGetMa.setEnabled(true);
                    Log.e("@@@","ture");
                } else {
                    mBtnGetMa.setEnabled(false);
                    Log.e("@@@","false");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the soft keyboard on the phone field about one second after resume. The TimerTask
        // runs on the Timer's own thread and cancels the timer after its single run, so one Timer
        // is created per resume.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtMobile, 0);
                timer.cancel();
            }

        }, 1000);
    }

    private void initPresenter() {
        mPresenter = new ModifyPresenterImpl(this);
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        if (visibility==View.VISIBLE){
            loadingDialog.show();
        }else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCodeSuccess() {
        // Only reports success; the countdown was already started when the request was made.
        ToastUtil.show(this,"获取验证码成功");
        Log.e("####","##获取验证码成功##");
    }

    @Override
    public void onCodeResponse(String response) {

        Log.e("####","##获取验证码##"+response);
    }

    @Override
    public void onModifySuccess() {
        // Hides the dialog, then writes the trimmed phone field into the cached UserBean and
        // passes it to saveUserinfo before closing.
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        ToastUtil.show(this,"修改成功");
        UserBean userBean = BaseApplication.getInstance().getUserinfo();
        userBean.setPhone(mEtMobile.getText().toString().trim());
        BaseApplication.getInstance().saveUserinfo(userBean);
        finish();
    }

    @Override
    public void onModifyResponse(String response) {

        Log.e("####","##修改电话号码##"+response);
    }

    @Override
    public void onLoginOutSuccess() {
        
    }

    @Override
    public void onLoginOutResponse(String response) {
        
    }

    /**
     * Only shows the message; unlike the password screen, it does not change the progress state.
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @OnClick(R.id.btn_get_ma)
    public void onClick(View view) {
        // Only the get-code button is bound to this handler, so no other id reaches it.
        switch (view.getId()) {
            case R.id.btn_get_ma:
                type = 1;
                getSmsCode();
                break;
        }
    }

    /**
     * Checks the trimmed number again before anything starts; an invalid number only shows a toast
     * and starts no countdown or request.
     */
    private void getSmsCode() {
        if (StringUtils.isMobileNO(mEtMobile.getText().toString().trim())){
            // The total is 120000 ms with 1000 ms ticks, so the button text counts down from about
            // 120 to 1 over two minutes.
            mc = new MyCount(120000, 1000);
            mc.start();
            mPresenter.doGetSmsCode(Constant.SmsType.ModifyPhone,mEtMobile.getText().toString().trim(),"");
        }else {
            ToastUtil.show(this,"请输入正确的手机号码");
        }

    }



    /**
     * Drives the get-code button. Each tick shows the remaining whole seconds and keeps the button
     * disabled; when the countdown finishes, the button is re-enabled with a retry label.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnGetMa.setText("重新获取");
            mBtnGetMa.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 119500 ms left shows 119.
            mBtnGetMa.setText("获取验证码(" + millisUntilFinished / 1000 + ")s");
            mBtnGetMa.setEnabled(false);
        }
    }

    /**
     * Checks the phone, then the password, then the code, and stops at the first failure with a
     * single toast.
     */
    private void modifyPhone(){
        if (!StringUtils.isMobileNO(mEtMobile.getText().toString().trim())){
            ToastUtil.show(this,"请输入正确的手机号码");
        }else if (TextUtils.isEmpty(mEtPwd.getText().toString().trim())){
            ToastUtil.show(this,"密码不能为空");
        }else   if (TextUtils.isEmpty(mEtYanzhengma.getText().toString().trim())){
            ToastUtil.show(this,"验证码不能为空");
        }else {
            // Only the password is hashed; the phone and the code are sent as trimmed plain text.
            mPresenter.doModifyPhone(mEtMobile.getText().toString().trim(),StringUtils.stringToMD5(mEtPwd.getText().toString().trim()),mEtYanzhengma.getText().toString().trim());
        }
    }
}
