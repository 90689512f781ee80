/*
 * Screen for attaching a phone number to the current user. A text watcher enables the get-code and
 * bind buttons only while the input is a valid mobile number, and taps go through BindPresenter. A
 * completed code request starts a two-minute countdown on the get-code button. A successful bind
 * updates the cached user, stores the returned UserBean and moves on to CompleteUserInfoActivity.
 * Errors from either request hide the progress bar and show the message.
 */
package com.cyvaro.coach.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.presenter.BindPresenter;
import com.cyvaro.coach.login.presenter.BindPresenterImpl;
import com.cyvaro.coach.login.view.BindCountView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机页面
 */
public class BindCountActivity extends BaseActivity implements BindCountView {
    /**
     * Created in onCreate with this activity as its view, so request outcomes come back through
     * the BindCountView methods below.
     */
    BindPresenter bindPresenter;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.register_progress)
    ProgressBar registerProgress;
    @Bind(R.id.register_mobile)
    DeletableEditText registerMobile;
    @Bind(R.id.register_codes)
    DeletableEditText registerCodes;
    @Bind(R.id.register_get_codes)
    Button registerGetCodes;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.mobile_register_form)
    LinearLayout mobileRegisterForm;
    @Bind(R.id.register_form)
    ScrollView registerForm;
    private TextWatcherUtil mTextWatcherUtil;
    private TextWatcherUtil mTextWatcherUtil2;
    private InputMethodManager imm;
    private int type;
    private String phoneNumber = null;
    private MyCount mc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_count);
        // Must follow setContentView, because the @Bind fields are filled from the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        mTitleBar.setTitle("绑定手机");
        bindPresenter = new BindPresenterImpl(this);
        // Both buttons start disabled, and only the watcher below enables them, once the input is
        // a valid number.
        registerGetCodes.setEnabled(false);
        btnRegister.setEnabled(false);
        registerMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the whole text after every edit. For example, deleting a digit from a
                // valid number disables both buttons again.
                phoneNumber = registerMobile.getText().toString();
                if (StringUtils.isMobileNO(phoneNumber)) {
                    btnRegister.setEnabled(true);
                    registerGetCodes.setEnabled(true);
                    Log.e("@@@", "ture");
                } else {
                    btnRegister.setEnabled(false);
                    registerGetCodes.setEnabled(false);
                    Log.e("@@@", "false");
                }
            }
        });
    }

    @OnClick({R.id.register_get_codes, R.id.btn_register})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_get_codes:
                // Validation is repeated even though the button is enabled only for a valid
                // number, with separate toasts for empty and malformed input.
                if (TextUtils.isEmpty(registerMobile.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入手机号码", 1000);
                } else {
                    if (!StringUtils.isMobileNO(registerMobile.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入正确的手机号码", 1000);
                    } else {
                        // Hidden again by onCodeSuccess or showErrorMsg.
                        registerProgress.setVisibility(View.VISIBLE);
                        type = 1;
                        // Sends the Register SMS type with an empty alicode. The countdown starts
                        // only when the presenter reports completion.
                        bindPresenter.doGetCodes(Constant.SmsType.Register, registerMobile.getText().toString(), "");
                    }
                }
                break;
            case R.id.btn_register:
                if (TextUtils.isEmpty(registerMobile.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入手机号码", 1000);
                } else {
                    if (!StringUtils.isMobileNO(registerMobile.getText().toString().trim())) {
                        ToastUtil.show(this, "请输入正确的手机号码", 1000);
                    } else {
                        if (TextUtils.isEmpty(registerCodes.getText().toString().trim())) {
                            ToastUtil.show(this, "请输入验证码", 1000);
                        } else {
                            bindPresenter.doBindPhone(registerMobile.getText().toString(), registerCodes.getText().toString().trim());
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //弹开键盘
        Timer timer = new Timer();
        // Shows the keyboard for the phone field one second after resuming. The task cancels its
        // own Timer, so the timer thread ends after this single run.
        timer.schedule(new TimerTask() {
            public void run() {
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(registerMobile, 0);
                timer.cancel();
            }

        }, 1000);
    }

    @Override
    public void onSetProgressBarVisibility(int visiblity) {

    }

    @Override
    public void onCodeSuccess() {
        Log.e("####", "##获取验证码成功##");
        // Two minutes with one-second ticks; onFinish re-enables the button afterwards.
        mc = new MyCount(120000, 1000);
        mc.start();
        ToastUtil.show(this, "验证码已发送");
        registerProgress.setVisibility(View.GONE);
    }


    @Override
    public void onCodeResponse(String response) {

    }

    @Override
    public void bindSuccess(UserBean bean) {
        // The application-level user is given the typed phone and saved back before the returned
        // bean is stored.
        UserBean userBean = BaseApplication.getInstance().getUserinfo();
        userBean.setPhone(registerMobile.getText().toString());
        BaseApplication.getInstance().saveUserinfo(userBean);
        LitePalUtils.getSingleton();
        LitePalUtils.saveFirstNote(bean);
        // finish removes this screen, so going back from profile completion doesn't show the bind
        // form again.
        startActivity(new Intent(BindCountActivity.this, CompleteUserInfoActivity.class));
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Hides the progress bar that the code request shows, whichever request failed.
        registerProgress.setVisibility(View.GONE);
        ToastUtil.show(this, msg);
    }

    /**
     * 内部类实现倒计时的功能
     */
    class MyCount extends CountDownTimer {

        /**
         * Counts down on the get-code button so that no new code can be requested until the timer
         * ends.
         */
        public MyCount(long miliInFuture, long countDownInterval) {
            super(miliInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button and changes its label to a retry prompt.
            registerGetCodes.setText("重新获取");
            registerGetCodes.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows the whole seconds left, truncated, so 45600 ms reads 45. Disabling
            // on every tick means that if the text watcher re-enables the button after an edit,
            // the next tick locks it again within a second.
            registerGetCodes.setText("获取验证码" + "(" + millisUntilFinished / 1000 + ")" + "s");
            registerGetCodes.setEnabled(false);
        }

    }

}
