package com.cyvaro.coach.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the duration argument is in milliseconds (callers pass 1000), anything up to two
 * seconds is a short toast.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
