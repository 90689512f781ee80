package com.cyvaro.coach.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.cyvaro.coach.utils.DialogUtils;

/**
 * Base of the app's fragments: the host activity, a loading dialog, and lazy loading when the
 * fragment becomes visible in a ViewPager (subclasses check isVisible in lazyLoad).
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected boolean isVisible;
    public Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getLoadingDialog(mActivity);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
