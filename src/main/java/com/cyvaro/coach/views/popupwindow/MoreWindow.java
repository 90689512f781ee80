/*
 * A full-screen translucent popup offering a text note, a voice note and a group message. init
 * must run before showMoreWindow, because it inflates the content that showMoreWindow looks up.
 * Each entry starts its screen from the host activity, and every click, the close entry included,
 * dismisses the window.
 */
package com.cyvaro.coach.views.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvaro.coach.R;
import com.cyvaro.coach.student.ui.AddNotesActivity;
import com.cyvaro.coach.student.ui.SendMsgActivity;

/**
 * The full-screen menu behind the bottom bar's "+": a text note, a voice note (both from the
 * shortcut, so saving opens the notes list) and a group SMS.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View mContent;

    public MoreWindow(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        mContent = LayoutInflater.from(mActivity).inflate(R.layout.more_window, null);
        setContentView(mContent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow relies on a background drawable to close on outside touches and the back key
        // on many platform versions, so one is set with the outside-touch flag.
        setBackgroundDrawable(new ColorDrawable(0xE6FFFFFF));
        mContent.findViewById(R.id.tv_more_note).setOnClickListener(this);
        mContent.findViewById(R.id.tv_more_record).setOnClickListener(this);
        mContent.findViewById(R.id.tv_more_sms).setOnClickListener(this);
        mContent.findViewById(R.id.tv_more_close).setOnClickListener(this);
    }

    public void showMoreWindow(View anchor, int bottomMargin) {
        View menu = mContent.findViewById(R.id.ll_more_menu);
        // bottomMargin becomes bottom padding of the menu, which lifts the entries above whatever
        // sits at the bottom; it is set on each show, so the latest value wins.
        menu.setPadding(0, 0, 0, bottomMargin);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more_note || id == R.id.tv_more_record) {
            Intent intent = new Intent(mActivity, AddNotesActivity.class);
            intent.putExtra("isFromShortcut", true);
            // One screen serves both entries; this flag tells it whether to open in voice mode.
            intent.putExtra("isRecordDefault", id == R.id.tv_more_record);
            mActivity.startActivity(intent);
        } else if (id == R.id.tv_more_sms) {
            mActivity.startActivity(new Intent(mActivity, SendMsgActivity.class));
        }
        // Runs for every entry, so the menu never stays over the screen it just opened.
        dismiss();
    }
}
