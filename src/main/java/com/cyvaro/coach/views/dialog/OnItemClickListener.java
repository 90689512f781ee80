/*
 * Callback for a list item click: dialog, item, view and position.
 */
package com.cyvaro.coach.views.dialog;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
