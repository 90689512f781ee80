// Stand-in for Umeng's community SDK factory (com.umeng.comm, not served by any registry). There is no
// community server: signing in keeps the app's user as the logged-in community user on this device
// (CommonUtils reads it back) and reports 0, success, to the listener.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;

public class CommunityFactory {

    private static final CommunitySDK SDK = new CommunitySDK() {
        @Override
        public void loginToUmengServer(Context context, CommUser user, LoginListener listener) {
            listener.onStart();
            CommonUtils.saveLoginUser(context, user);
            listener.onComplete(0, user);
        }
    };

    public static CommunitySDK getCommSDK(Context context) {
        ResFinder.initContext(context);
        return SDK;
    }
}
