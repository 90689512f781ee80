// Stand-in for Umeng community's feed page (com.umeng.comm, not served by any registry): there is no
// community server, so the feed is empty.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.comm.ui.activities.StandInScreen;

public class CommunityMainFragment extends Fragment {

    private int mBackButtonVisibility = View.VISIBLE;

    public void setBackButtonVisibility(int visibility) {
        mBackButtonVisibility = visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = StandInScreen.page(inflater.getContext(), "", "教练圈暂无动态（教练圈服务未接入）");
        ((ViewGroup) page.getChildAt(0)).getChildAt(0).setVisibility(mBackButtonVisibility);
        return page;
    }
}
