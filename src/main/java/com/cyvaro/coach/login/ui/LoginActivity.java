/*
 * Handles password login: it takes an account name and a password, and the login presenter
 * authenticates them with the password MD5-hashed. A successful response is saved with its login
 * flag set. It then leads to phone binding when no phone is on record, and otherwise to the main
 * screen or to profile completion, depending on whether the stored info is complete. The links
 * open the find-password screen, pre-filled with the typed account, and the registration screen.
 * Back key presses are taken over to exit the application after a confirming second press.
 */
package com.cyvaro.coach.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.presenter.LoginPresenterImpl;
import com.cyvaro.coach.login.view.LoginView;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;

/**
 * 类描述：输入密码登录界面
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.et_login_username)
    EditText mEtUsername;
    @Bind(R.id.et_login_password)
    EditText mEtPassword;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @Bind(R.id.tv_register)
    TextView mTvRegister;

    /**
     * Created in onCreate with this activity as its view; login requests and loading-dialog
     * changes go through it.
     */
    public LoginPresenterImpl mLoginPresenter;
    private String phone;
    /**
     * Read from the intent extra "flag", defaulting to false; in umengLogin, true makes a
     * successful community login just close this screen instead of opening MainActivity.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // 设置状态栏颜色
        StatusBarUtil.setColor(LoginActivity.this, getResources().getColor(R.color.statu_color), 0);
        // Without a "phone" extra, phone is null and phone.length() throws; the catch absorbs this
        // so the screen still opens.
        try {
            // 用传入的手机号初始化帐号输入框
            phone = getIntent().getStringExtra("phone");
            mEtUsername.setText(phone);
            mEtUsername.setSelection(phone.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        flag = getIntent().getBooleanExtra("flag", false);
        mLoginPresenter = new LoginPresenterImpl(this);
        mLoginPresenter.setProgressBarVisiblity(View.GONE);
        mTitleBar.setTitle(0,"","登录",0,"",null,null);
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
        phoneNumber = "";
        pwdNumber = "";
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. A press at t=10000 shows the toast and records
            // 10000; a second press at t=11500 calls exit; one at t=12500 would show the toast
            // again. Returning true for back keeps the default key handling from running.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.show(LoginActivity.this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                BaseApplication.mInstance.exit();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private String phoneNumber;
    private String pwdNumber;

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_register})
    public void OnClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.btn_login:
                // Only checks that both fields are non-empty after trimming; no format check is
                // made here, unlike on the find-password screen.
                if (TextUtil.isEmpty(mEtUsername.getText().toString().trim())) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号/用户名", 1000);
                    LogUtil.e("####", "帐号=" + mEtUsername.getText().toString().trim());
                } else if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                    ToastUtil.show(LoginActivity.this, "请输入密码", 1000);
                } else {
                    mLoginPresenter.setProgressBarVisiblity(View.VISIBLE);
                    // The button stays disabled until onLoginSuccess or showErrorMsg re-enables
                    // it, so a second login cannot be sent while one is pending.
                    mBtnLogin.setEnabled(false);
                    mLoginPresenter.doLogin(mEtUsername.getText().toString(), StringUtils.stringToMD5(mEtPassword.getText().toString().trim()));
                }
                break;

            // 忘记密码
            case R.id.tv_forget_pwd:
                // The trimmed account text is passed as "phone"; FindPwdActivity uses it only if
                // it is a valid mobile number.
                String name = mEtUsername.getText().toString().trim();
                Intent forgetIntent = new Intent(LoginActivity.this, FindPwdActivity.class);
                forgetIntent.putExtra("phone", name);
                startActivity(forgetIntent);
                break;

            // 注册
            case R.id.tv_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        // INVISIBLE is not VISIBLE, so onSetProgressBarVisibility dismisses the dialog.
        mLoginPresenter.setProgressBarVisiblity(View.INVISIBLE);
        mBtnLogin.setEnabled(true);
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoginResponse(UserBean response) {
        LogUtil.e("##userbean", response.toString());
        // The login flag is set before saving, so the stored user counts as logged in.
        response.islogin = true;
        PreferenceUtil.getInstance(this).saveUserinfo(response);
        // 如果未绑定手机号 就跳转到BindCountActivity绑定
        if (TextUtil.isEmpty(response.getPhone())) {
            Intent bindIntent = new Intent(LoginActivity.this, BindCountActivity.class);
            startActivity(bindIntent);
        } else {
            boolean isComplete = PreferenceUtil.getInstance(LoginActivity.this).isCompleteUserInfo(response);
            Intent mainIntent;
            // 如果信息完成就跳转到MainActivity
            if (isComplete) {
                LogUtil.e("##userbean", "进入MainActivity");
                mainIntent = new Intent(LoginActivity.this, MainActivity.class);
            } else {
                LogUtil.e("##userbean", "进入CompleteUserInfoActivity");
                mainIntent = new Intent(LoginActivity.this, CompleteUserInfoActivity.class);
            }
            startActivity(mainIntent);
        }
        finish();
    }

    /**
     * 社区登录
     *
     * @param response 用户信息
     */
    private void umengLogin(UserBean response) {
        // Logs in to the community service with the teacher name and an id made of "ID" plus the
        // teacher id; for example, teacher id 42 gives "ID42".
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        final CommUser comUser = new CommUser();
        comUser.name = response.getTeacherName() + "";
        comUser.id = "ID" + response.getTeacherId();
        mCommSDK.loginToUmengServer(LoginActivity.this, comUser, new LoginListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int i, CommUser commUser) {
                LogUtil.d("####", "login result is" + commUser.toString());
                // Only result code 0 navigates; any other code leaves the screen as it is.
                if (i == 0) {
                    if (flag) {
                        finish();
                    } else {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        // Re-enables the login button and dismisses the dialog so the user can retry.
        mBtnLogin.setEnabled(true);
        mLoginPresenter.setProgressBarVisiblity(View.INVISIBLE);
        ToastUtil.show(LoginActivity.this, msg);
    }

    @Override
    public void onCompleteSuccess() {

    }

    @Override
    public void onCompleteResponse(String response) {

    }


    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadResponse(ImageUrl response) {

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the application's exit is called.
        super.onBackPressed();
        BaseApplication.getInstance().exit();
    }
}
