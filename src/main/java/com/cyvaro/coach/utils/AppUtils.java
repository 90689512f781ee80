/*
 * Converts dp to pixels with the screen density, rounding to nearest: 3 dp at density 1.5 gives
 * 4.5 + 0.5, so 5 px.
 */
package com.cyvaro.coach.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class AppUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
