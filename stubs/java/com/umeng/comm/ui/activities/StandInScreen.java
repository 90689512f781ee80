// Part of the Umeng community stand-in (com.umeng.comm, not served by any registry): the plain page
// that the stand-in screens show, a back button, a title and a line of text.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInScreen {

    /** Child 0 of the page is the top row, whose child 0 is the back button (it finishes the activity). */
    public static LinearLayout page(final Context context, String title, String text) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) v.getContext()).finish();
            }
        });
        top.addView(back);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        top.addView(titleView);
        page.addView(top);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(32, 96, 32, 32);
        page.addView(textView);
        return page;
    }
}
