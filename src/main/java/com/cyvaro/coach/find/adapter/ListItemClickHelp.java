/*
 * Click callback carrying the row view, the tapped child view, the row position and a which code.
 */
package com.cyvaro.coach.find.adapter;

import android.view.View;

public interface ListItemClickHelp {
    void onClick(View item, View widget, int position, int which);
}
