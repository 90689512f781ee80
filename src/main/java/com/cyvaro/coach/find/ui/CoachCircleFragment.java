package com.cyvaro.coach.find.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

/**
 * The coach-circle tab: the community feed, without its own back button. Posting and new
 * messages open from the main title bar.
 */
public class CoachCircleFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_circle, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.fl_coach_circle) == null) {
            CommunityMainFragment feed = new CommunityMainFragment();
            feed.setBackButtonVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().add(R.id.fl_coach_circle, feed).commit();
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
    }
}
