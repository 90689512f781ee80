package com.cyvaro.coach.utils;

import android.content.Context;

/**
 * Same toast as ToastUtil, under the name some screens use.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
