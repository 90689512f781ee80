/*
 * Callback for a click in a DialogPlus, given the dialog and view.
 */
package com.cyvaro.coach.views.dialog;

import android.view.View;

public interface OnClickListener {

    void onClick(DialogPlus dialog, View view);
}
