/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, sets and confirms
 * a password, and submits through RegisterPresenterImpl, which reports back through the
 * RegisterView callbacks. A text watcher keeps the number at 11 characters and enables the
 * get-code button only for a valid number. A successful code request starts a 120-second countdown
 * that keeps the button disabled. A successful registration stores the user as logged in and moves
 * on to CompleteUserInfoActivity. The "already registered" error sends the user to LoginActivity
 * with the number.
 */
package com.cyvaro.coach.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.presenter.RegisterPresenterImpl;
import com.cyvaro.coach.login.view.RegisterView;
import com.cyvaro.coach.student.ui.WebViewActivity;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements RegisterView {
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
	@Bind(R.id.tv_approve)
	TextView tvApprove;
	private InputMethodManager imm;

	RegisterPresenterImpl mRegisterPresenter;
	private MyCount mc;
	private TextWatcherUtil mTextWatcherUtil, mTextWatcherUtil2;

	/**
	 * Set to 1 just before a code request and to 2 just before a register request.
	 */
	private int type;
	/**
	 * Mirrors the mobile field after each edit and is cut to 11 characters; it stays null until
	 * the field is first edited, and it is the phone extra handed to LoginActivity.
	 */
	private String phoneNumber = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Binding has to follow setContentView so the views exist, and it has to come before the
		// title bar and the text fields are used below.
		ButterKnife.bind(this);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.statu_color),0);
		mTitleBar.setTitle("注册");
		mTitleBar.setLeftImageResource(R.drawable.nav_back);
		mTitleBar.setLeftText("返回");
		mTitleBar.setLeftTextColor(Color.WHITE);
		mTitleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
		initPresenter();
		// 设置密码的输入字数在20个字符以内
		mTextWatcherUtil = new TextWatcherUtil(this, mEtSetPwd, 20);
		mTextWatcherUtil2 = new TextWatcherUtil(this, mEtConfirmPwd, 20);
		mEtSetPwd.addTextChangedListener(mTextWatcherUtil);
		mEtConfirmPwd.addTextChangedListener(mTextWatcherUtil2);
		// The button starts disabled; only the mobile watcher enables it once the number passes
		// isMobileNO1.
		mBtnGetCodes.setEnabled(false);

		mEtMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				phoneNumber = mEtMobile.getText().toString();
				// Example: a 12th digit turns "13800138000" plus one digit into 12 characters,
				// which is cut back to 11. setText then fires this watcher again, but with 11
				// characters, so it does not loop. The cursor is then moved to the end.
				if (phoneNumber.length() > 11) {
					phoneNumber = phoneNumber.substring(0, 11);
					mEtMobile.setText(phoneNumber);
					mEtMobile.setSelection(phoneNumber.length());
				}
				if (StringUtils.isMobileNO1(phoneNumber)) {

					mBtnGetCodes.setEnabled(true);
					Log.e("@@@", "ture");
				} else {
					mBtnGetCodes.setEnabled(false);
					Log.e("@@@", "false");
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Timer timer = new Timer();
		// After one second, shows the soft keyboard on the mobile field; the task cancels its own
		// Timer after running once. TimerTask runs on the Timer's background thread.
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
		mRegisterPresenter = new RegisterPresenterImpl(this);
		mRegisterPresenter.setProgressBarVisiblity(View.GONE);
	}

	@OnClick({ R.id.register_get_codes, R.id.btn_register, R.id.tv_approve })
	protected void onClick(View view) {

		switch (view.getId()) {
		case R.id.register_get_codes:
			// An empty check comes before the format check so each case gets its own toast.
			if (TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
				ToastUtil.show(this, "请输入手机号码", 1000);
				return;
			}

			if (!StringUtils
					.isMobileNO1(mEtMobile.getText().toString().trim())) {
				ToastUtil.show(this, "请输入正确的手机号码", 1000);
				return;
			}

			// Focus moves to the code field, ready for the SMS code to be typed.
			mEtCodes.setFocusable(true);
			mEtCodes.setFocusableInTouchMode(true);
			mEtCodes.requestFocus();

			mRegisterPresenter.setProgressBarVisiblity(View.VISIBLE);
			type = 1;
			// The number is sent untrimmed, and the third argument is an empty string.
			mRegisterPresenter.doGetCodes(Constant.SmsType.Register, mEtMobile.getText().toString(),
					"");
			break;
		case R.id.btn_register:
			// The checks run in order, and the first failure shows its toast and breaks out, so no
			// request is sent until all of them pass.
			if (TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
				ToastUtil.show(this, "请输入手机号码", 1000);
				break;
			}

			// Register checks the number with isMobileNO, while the watcher and the get-code path
			// use isMobileNO1.
			if (!StringUtils.isMobileNO(mEtMobile.getText().toString().trim())) {
				ToastUtil.show(this, "请输入正确的手机号码", 1000);
				break;
			}

			if (TextUtils.isEmpty(mEtCodes.getText().toString().trim())) {
				ToastUtil.show(this, "请输入验证码", 1000);
				break;
			}

			if (TextUtils.isEmpty(mEtSetPwd.getText().toString().trim())) {
				ToastUtil.show(this, "请设置密码", 1000);
				break;
			}

			// Length is measured after trimming, so "abc12 " counts as 5 characters and is
			// rejected.
			if (mEtSetPwd.getText().toString().trim().length() < 6) {
				ToastUtil.show(this, "密码不能少于6位字符", 1000);
				break;
			}

			if (TextUtils.isEmpty(mEtConfirmPwd.getText().toString().trim())) {
				ToastUtil.show(this, "请确认密码", 1000);
				break;
			}

			if (mEtConfirmPwd.getText().toString().trim().length() < 6) {
				ToastUtil.show(this, "确认密码不能少于6位字符", 1000);
				break;
			}

			if (!mEtConfirmPwd.getText().toString().trim()
					.equals(mEtSetPwd.getText().toString().trim())) {
				ToastUtil.show(this, "您输入的密码前后不一致", 1000);
				break;
			}

			mRegisterPresenter.setProgressBarVisiblity(View.VISIBLE);
			type = 2;
			// Sends the untrimmed phone, the MD5 of the trimmed confirm password (equal to the set
			// password after the check above) and the trimmed code.
			mRegisterPresenter.doRegister(
					mEtMobile.getText().toString(),
					StringUtils.stringToMD5(mEtConfirmPwd.getText().toString()
							.trim()), mEtCodes.getText().toString().trim());

			break;

		case R.id.tv_approve:
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("titleStr","服务协议");
			intent.putExtra("path", "agreement.html");
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	@Override
	public void onSetProgressBarVisibility(int visibility) {

		// Any value other than VISIBLE, INVISIBLE included, dismisses the dialog.
		if (visibility == View.VISIBLE) {
			loadingDialog.show();
		} else {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCodeSuccess() {
		Log.e("####", "##获取验证码成功##");
		// 120000 ms split into 1000 ms ticks counts the button down from about 120 seconds.
		mc = new MyCount(120000, 1000);
		mc.start();

		ToastUtil.show(this, "验证码已发送");
		mRegisterPresenter.setProgressBarVisiblity(View.GONE);
	}

	@Override
	public void onFindSuccess() {

	}

	@Override
	public void onFindResponse(String response) {
	}

	@Override
	public void onCodeResponse(String response) {
		Log.e("####", "##获取验证码##" + response);

	}

	@Override
	public void onRegisterSuccess() {
		mRegisterPresenter.setProgressBarVisiblity(View.GONE);
		Log.e("####", "##注册成功##");
	}

	@Override
	public void onRegisterResponse(UserBean response) {

		Log.e("####", "##注册##" + response);
		// The user is flagged as logged in before saving. finish removes this screen, so going
		// back from the next screen does not return here.
		response.islogin = true;
		PreferenceUtil.getInstance(this).saveUserinfo(response);
		startActivity(new Intent(this, CompleteUserInfoActivity.class));
		finish();
	}

	/**
	 * 显示错误提示
	 * 
	 * @param msg
	 */
	@Override
	public void showErrorMsg(String msg) {
		// The progress dialog is hidden for every error before the message is handled.
		mRegisterPresenter.setProgressBarVisiblity(View.GONE);
		// Only this exact message triggers the redirect. The toast below still shows at once,
		// LoginActivity opens 2000 ms later, and this activity is not finished.
		if ("该手机号已注册".equals(msg)) {
			try {
				Handler handler = new Handler();

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 这里处理需要延迟的内容
						Intent intent = new Intent(RegisterActivity.this,
								LoginActivity.class);
						intent.putExtra("phone", phoneNumber);
						startActivity(intent);
					}
				}, 2000); // 延迟2秒
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ToastUtil.show(this, msg);
	}

	/**
	 * 自定义获取验证码倒数计时器
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is relabelled and enabled again so the user can
			// ask for a new code.
			mBtnGetCodes.setText("重新获取");
			mBtnGetCodes.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 119000 ms left gives 119000 / 1000 = 119, shown as "获取验证码(119)s"; integer
			// division drops any remainder. Setting the button disabled on every tick keeps it
			// locked for the whole countdown.
			mBtnGetCodes.setText("获取验证码(" + millisUntilFinished / 1000 + ")s");
			mBtnGetCodes.setEnabled(false);

		}
	}

	// 友盟登录
	private void umengLogin(final UserBean userBean) {

		// Logs in to the Umeng community, using "ID" plus the teacher id as both the name and the
		// id of the community user.
		CommunitySDK sdk = CommunityFactory.getCommSDK(RegisterActivity.this);
		CommUser commUser = new CommUser();
		commUser.name = "ID" + userBean.getTeacherId();// 用户名
		commUser.id = "ID" + userBean.getTeacherId(); // 用户账号Id
		sdk.loginToUmengServer(RegisterActivity.this, commUser,
				new LoginListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int stCode, CommUser commUser) {
						LogUtil.d("####",
								"login result is" + commUser.toString());
						// Only status code 0 leads on to CompleteUserInfoActivity; any other code
						// leaves the user on this screen.
						if (stCode == 0) {

							startActivity(new Intent(RegisterActivity.this,
									CompleteUserInfoActivity.class));
							finish();
						}

					}
				});

	}
}
