// Stand-in for Umeng community's ResFinder (com.umeng.comm, not served by any registry): finds the
// app's resources by name, with the application Context the other community stand-ins hand it.
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getStyle(String name) {
        return getId(name, "style");
    }

    static int getId(String name, String type) {
        return sContext == null ? 0 : sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    static Context getContext() {
        return sContext;
    }
}
