// Stand-in for Umeng community's Log (com.umeng.comm, not served by any registry): writes to logcat.
package com.umeng.comm.core.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
