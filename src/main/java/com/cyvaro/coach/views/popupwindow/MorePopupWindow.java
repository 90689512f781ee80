package com.cyvaro.coach.views.popupwindow;

import android.app.Activity;

/**
 * The same edit/delete menu as NotePopupWindow, for a student (MorePopupWindow.PopListener is
 * NotePopupWindow.PopListener).
 */
public class MorePopupWindow extends NotePopupWindow {

    public MorePopupWindow(Activity activity, int position, String editLabel) {
        super(activity, position, editLabel);
    }
}
