// Stand-in for Umeng community's pluggable login (com.umeng.comm, not served by any registry): the base
// of the app's own login implementations.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {

    protected abstract void onLogin(Context context, LoginListener listener);
}
