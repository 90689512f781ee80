/*
 * Shows an introductory pager of three full-screen images above a row of gray dots, with a red
 * indicator that slides across the dots while swiping. The enter button appears only on the last
 * page. Tapping it records that the guide was finished and opens login, profile completion or the
 * main screen, depending on session state.
 */
package com.cyvaro.coach.guide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.comm.core.utils.CommonUtils;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.login.ui.CompleteUserInfoActivity;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends BaseActivity {
	/**
	 * Page count and dot count alike.
	 */
	private static final int gray_points = 3;
	private ViewPager vp_pics;
	private LinearLayout ll_graypoints;
	private View v_redpoint;
	private ImageView iv_exp;
	/**
	 * Pixel step between the left edges of neighbouring dots; it is 0 until the first layout
	 * measures it, so an early swipe leaves the red dot in place.
	 */
	private int grayPoints_dis=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListener();
		
	}

	private void initListener() {
		iv_exp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// SplashActivity reads this flag to skip the guide on later launches.
				SPUtils.put(getApplicationContext(), "isGuidFinish", true);
				Intent intent;
				if (BaseApplication.getInstance().isLogin()
						&& BaseApplication.getInstance().isHasPhone()) {
					// 登录了，并且不是第一次登录,并且用户信息不完整
					if (!PreferenceUtil.getInstance(GuidActivity.this)
							.isCompleteInfo()
							&& BaseApplication.getInstance().getUserinfo()
									.getTeacherName() == null) {
						intent = new Intent(GuidActivity.this,
								CompleteUserInfoActivity.class);
					} else {
						intent = new Intent(GuidActivity.this,
								MainActivity.class);
					}
				} else {
					// 没有登录或者是第一次登录
					intent = new Intent(GuidActivity.this, LoginActivity.class);
				}
				startActivity(intent);
				GuidActivity.this.finish();
			}
		});
		//监听红点布局何时完成绘制
		v_redpoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				//两个灰点左边距的距离
				grayPoints_dis=ll_graypoints.getChildAt(1).getLeft()-ll_graypoints.getChildAt(0).getLeft();
				// Removed after one measurement, since later layout passes would only repeat it.
				v_redpoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		vp_pics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Only the last of the three pages shows the enter button.
				if(position==(mDatas.size()-1)){
					iv_exp.setVisibility(View.VISIBLE);
				}else{
					iv_exp.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) v_redpoint.getLayoutParams();
				// Example: with a 40px step, page 1 half scrolled gives round(40 × 1.5) = 60px.
				layoutParams.leftMargin=Math.round(grayPoints_dis*(position+positionOffset));
				v_redpoint.setLayoutParams(layoutParams);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	private void initData() {
		//引导图片和灰点
		for (int i = 0; i < gray_points; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// 连续的引导图片资源
			iv.setImageResource(2130837880+i);
			mDatas.add(iv);
			//灰点
			View v_graypoint = new View(this);
			v_graypoint.setBackgroundResource(R.drawable.graypoint);
			int dip = CommonUtils.dip2px(getApplicationContext(),10);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(dip, dip);
			// Only the dots after the first get a one-dot gap, so their left edges sit 2 × dip
			// apart, for example 40px when 10dp is 20px.
			if(i!=0)
				lp.leftMargin=dip;
			v_graypoint.setLayoutParams(lp);
			ll_graypoints.addView(v_graypoint);
		}
		MyAdapter mAdapter = new MyAdapter();
		vp_pics.setAdapter(mAdapter);
	}

	/**
	 * Filled by initData before the adapter is attached; the adapter and the page listener both
	 * read it.
	 */
	private List<ImageView> mDatas = new ArrayList<ImageView>();

	private void initView() {
		setContentView(R.layout.activity_guid);
		vp_pics = (ViewPager) findViewById(R.id.vp_guid_pics);
		ll_graypoints = (LinearLayout) findViewById(R.id.ll_guid_graypoints);
		v_redpoint = findViewById(R.id.v_guid_redpoint);
		iv_exp = (ImageView) findViewById(R.id.iv_guid_exp);

	}

	/**
	 * Hands out the prebuilt ImageViews, so each position always maps to the same view instance,
	 * which also serves as its own page key.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = mDatas.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in mDatas for when the page is shown again.
			container.removeView((View) object);
		}

	}
}
