package com.cyvaro.coach.views.popupwindow;

import android.app.Activity;
import android.view.View;

/**
 * The soft-keyboard calls as the screens name them; the work is done by utils.InputMethodUtils.
 */
public class InputMethodUtils {

    public static boolean hideSoftInput(View view) {
        return com.cyvaro.coach.utils.InputMethodUtils.hideSoftInput(view);
    }

    public static boolean showInputMethod(Activity activity) {
        return com.cyvaro.coach.utils.InputMethodUtils.showSoftInput(activity);
    }
}
