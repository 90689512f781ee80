// Stand-in for Umeng's community SDK (com.umeng.comm, not served by any registry): the community
// service is not rebuilt; see impl.CommunityFactory for what signing in does here.
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

public interface CommunitySDK {

    void loginToUmengServer(Context context, CommUser user, LoginListener listener);
}
