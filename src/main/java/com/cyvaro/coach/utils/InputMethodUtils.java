/*
 * Provides static helpers over the system InputMethodManager to toggle, show, hide or query the
 * soft keyboard, either for a given view or for an activity's currently focused view.
 */
package com.cyvaro.coach.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class InputMethodUtils {

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS leaves
        // it up when it was shown with SHOW_FORCED.
        imm.toggleSoftInput( 0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean showSoftInput(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.showSoftInput(v, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns false without asking the manager when the activity has no focused view.
     */
    public static boolean showSoftInput(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.showSoftInput(v, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    public static boolean hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Works like the view form but for the focused view, returning false when nothing has focus.
     */
    public static boolean hideSoftInput(Activity activity) {
        boolean isHided = false;
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            isHided = inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
        return isHided;
    }

    public static boolean isActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when any view is currently active in the input method, not only a particular one.
        return imm.isActive();
    }
}
