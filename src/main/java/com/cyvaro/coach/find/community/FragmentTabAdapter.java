/*
 * Pager adapter that supplies three pages: the community SDK's main fragment at position 1, and a
 * CustomFragment for positions 0 and 2.
 */
package com.cyvaro.coach.find.community;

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
        // Must stay in step with getFragment, which maps only positions 0 to 2.
        return 3;
    }


    /**
     * FragmentPagerAdapter calls this only when a page has no fragment yet and keeps the result,
     * so each position is built once per fragment manager.
     */
    private Fragment getFragment(int position) {
        CustomFragment customFragment;
        if(position==1){
            CommunityMainFragment communityFragment=  new CommunityMainFragment();
            communityFragment.setBackButtonVisibility(View.GONE);
            return communityFragment;
        }else {
            customFragment = CustomFragment.newInstnce(position);
        }
        return customFragment;
    }
}
