// Stand-in for Umeng community's profile presenter (com.umeng.comm, not served by any registry): with no
// community server, the updated profile is kept as the signed-in community user on the device.
package com.umeng.comm.ui.imagepicker.presenter.impl;

import android.app.Activity;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.imagepicker.mvpview.MvpUserProfileSettingView;

public class UserSettingPresenter {

    private final Activity mActivity;
    private final MvpUserProfileSettingView mView;

    public UserSettingPresenter(Activity activity, MvpUserProfileSettingView view) {
        mActivity = activity;
        mView = view;
    }

    public void updateUserProfile(CommUser user) {
        mView.showLoading(true);
        CommonUtils.saveLoginUser(mActivity, user);
        mView.showLoading(false);
    }
}
