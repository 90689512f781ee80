/*
 * Thin wrapper over android.util.Log whose calls write nothing when the public DEBUG flag is
 * false.
 */
package com.cyvaro.coach.utils;

import android.util.Log;

/**
 * Log output that can be switched off as a whole.
 */
public class LogUtil {

    /**
     * Public and mutable, and read on every call, so changing it at runtime takes effect at once.
     */
    public static boolean DEBUG = true;

    public static void e(String tag, Object msg) {
        if (DEBUG) {
            // String.valueOf lets a null message print as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
