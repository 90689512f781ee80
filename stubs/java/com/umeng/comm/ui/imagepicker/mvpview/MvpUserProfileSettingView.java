// Stand-in for Umeng community's profile view contract (com.umeng.comm, not served by any registry).
package com.umeng.comm.ui.imagepicker.mvpview;

public interface MvpUserProfileSettingView {

    void showLoading(boolean show);
}
