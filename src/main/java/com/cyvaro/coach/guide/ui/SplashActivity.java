/*
 * Launch screen: applies the theme, seeds default banners and fetches fresh ones when online,
 * schedules a repeating note-sync service, enables push and starts analytics with the manifest
 * channel. After 1.5 seconds a handler message routes to the guide on first use, and otherwise to
 * login, profile completion or the main screen. Leaving through back or destroy cancels that
 * pending routing.
 */
package com.cyvaro.coach.guide.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.presenter.NetPresenter;
import com.cyvaro.coach.common.view.INetConnectView;
import com.cyvaro.coach.login.ui.CompleteUserInfoActivity;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.student.model.NoteSyncService;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.NetWorkUtil;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.SPUtils;

import java.util.Calendar;

public class SplashActivity extends BaseActivity implements INetConnectView {

	private boolean isFirstIn;

	private NetPresenter mPresenter;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Defaults to false, so a fresh install always sees GuidActivity first;
				// GuidActivity sets it to true.
				boolean isGuidFinish = (boolean) SPUtils.get(
						getApplicationContext(), "isGuidFinish", false);

				Intent intent;
				if (!isGuidFinish) {
					intent = new Intent(getApplicationContext(),
							GuidActivity.class);
				} else {
					// Same routing as the guide's enter button, so both screens send a returning
					// user to the same place.
					if (BaseApplication.getInstance().isLogin()
							&& BaseApplication.getInstance().isHasPhone()) {
						// 登录了，并且不是第一次登录,并且用户信息不完整
						if (!PreferenceUtil.getInstance(SplashActivity.this)
								.isCompleteInfo()
								&& BaseApplication.getInstance().getUserinfo()
										.getTeacherName() == null) {
							intent = new Intent(SplashActivity.this,
									CompleteUserInfoActivity.class);
						} else {
							intent = new Intent(SplashActivity.this,
									MainActivity.class);
						}
					} else {
						// 没有登录或者是第一次登录
						intent = new Intent(SplashActivity.this,
								LoginActivity.class);
					}
				}
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView for the theme to apply to the
		// inflated layout.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);

		// Local defaults come first, so banners exist even offline or before the request returns.
		BaseApplication.mInstance.bannerList = Constant.getBannerBean();
		mPresenter = new NetPresenter(this);
		if (NetWorkUtil.isConnected(this))
			mPresenter.getBanner();
		// 是否第一次进入App
		isFirstIn = PreferenceUtil.getInstance(SplashActivity.this)
				.getFirstTime();
		// Routing waits 1.5 s; onBackPressed and onDestroy remove this message so a closed splash
		// launches nothing.
		mHandler.sendEmptyMessageDelayed(0, 1500);

		// Called on every launch; the same PendingIntent with FLAG_UPDATE_CURRENT replaces the
		// earlier alarm instead of adding another.
		setReminder(true);
		
		PushAgent mpushAgent = PushAgent.getInstance(this);
		if (!mpushAgent.isEnabled()) {
			mpushAgent.enable();
		}
		// 应用程序启动统计
		PushAgent.getInstance(this).onAppStart();
		String device_token = UmengRegistrar
				.getRegistrationId(SplashActivity.this);
		System.out.println("device_token------------------" + device_token);
		
		String channelName = getChannelName(SplashActivity.this);
		// The channel comes from the manifest meta-data and may be null when that entry is absent.
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", channelName, MobclickAgent.EScenarioType.E_UM_ANALYTICS_OEM, true));
		
	}

	/**
	 * Returns null when ctx is null, the package lookup fails, there is no meta-data, or the
	 * UMENG_CHANNEL key is missing.
	 */
	public String getChannelName(Activity ctx) {
		if (ctx == null) {
			return null;
		}
		String channelName = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						channelName = applicationInfo.metaData
								.getString("UMENG_CHANNEL");
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelName;
	}

	/**
	 * 开启闹钟，每分钟启动一次笔记同步服务；enable 为 false 时取消闹钟
	 */
	private void setReminder(boolean enable) {

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), NoteSyncService.class);
		PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (enable) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			c.add(Calendar.SECOND, 60); // 60秒后开始提醒，
			// 每隔1分钟循环提醒一次
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
					c.getTimeInMillis(), 1000 * 60, pi);
		} else {
			am.cancel(pi);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPresenter.didFinishLoading(this);
	}

	@Override
	public void onBackPressed() {
		mHandler.removeMessages(0);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public void showProcessBar() {

	}

	@Override
	public void hideProcessBar() {

	}

	@Override
	public void showNetError() {

	}

	@Override
	public void doLoad() {

	}
}
