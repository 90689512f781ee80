/*
 * Wraps a Context to report the display width in pixels. getInstance makes a new wrapper on each
 * call and caches nothing.
 */
package com.cyvaro.coach.views.date;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {
    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
