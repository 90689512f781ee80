/*
 * Hosts three child fragments in a ViewPager with a TabLayout. The tab titles come from mTitles
 * and are matched to mFragments by index. The fragment instances are created once with this
 * fragment and handed out by a FragmentPagerAdapter. That adapter uses the child fragment manager,
 * so the pages are owned by this fragment.
 */
package com.cyvaro.coach.market.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;

/**
 * The messages tab: unreplied messages, comments and advisories, each on its own page. Replied
 * messages open from the main title bar (MessageReplyActivity).
 */
public class MessageFragment extends BaseFragment {
    /**
     * The order must match mFragments, because title i labels fragment i.
     */
    private final String[] mTitles = {"未回复", "点评", "咨询"};
    private final Fragment[] mFragments = {new NewsFragment(), new CommentFragment(), AdvisoryListFragment.newInstance()};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_message);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // A limit of length minus 1, here 2, keeps all three pages alive beside the current one,
        // so swiping does not recreate them.
        pager.setOffscreenPageLimit(mFragments.length - 1);
        ((TabLayout) view.findViewById(R.id.tl_message)).setupWithViewPager(pager);
        return view;
    }

    /**
     * Nothing is loaded lazily here, because this fragment only hosts the pages.
     */
    @Override
    protected void lazyLoad() {
    }
}
