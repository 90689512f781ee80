/*
 * Supplies a three-page pager where page 1 is the community main fragment with its back button
 * hidden, and pages 0 and 2 are CustomFragment instances built from their position.
 */
package com.cyvaro.coach.find.weibo.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.umeng.comm.ui.fragments.CommunityMainFragment;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	public FragmentTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public int getCount() {
		// Fixed at three; getFragment only special-cases position 1, so any other index becomes a
		// CustomFragment.
		return 3;
	}


	private Fragment getFragment(int position) {
		Fragment sdkFragment;
		// 第二页为社区主页面，其余为自定义页面
		if (position == 1) {
			CommunityMainFragment mainFragment = new CommunityMainFragment();
			mainFragment.setBackButtonVisibility(View.GONE);
			sdkFragment = mainFragment;
		} else {
			sdkFragment = CustomFragment.newInstnce(position);
		}

		return sdkFragment;
	}
}
