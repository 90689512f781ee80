// Stand-in for Umeng community's login callback (com.umeng.comm, not served by any registry).
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {

    void onStart();

    void onComplete(int stCode, CommUser user);
}
