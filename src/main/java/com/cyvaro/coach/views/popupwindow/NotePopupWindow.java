/*
 * A two-entry drop-down menu built in code and tied to one list position given at construction.
 * Either entry dismisses the popup and then calls the listener with that position: update for the
 * edit entry, delete for the other. MorePopupWindow shares all of this unchanged.
 */
package com.cyvaro.coach.views.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvaro.coach.R;

/**
 * A small menu under its anchor: the edit entry (labelled by the caller) and "删除" (delete),
 * which report the item's position to the PopListener.
 */
public class NotePopupWindow extends PopupWindow {

    /**
     * Fixed per popup, so each row needs its own instance.
     */
    private final int mPosition;
    private PopListener mListener;

    public NotePopupWindow(Activity activity, int position, String editLabel) {
        super(activity);
        mPosition = position;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The shared click handler tells the two entries apart by these ids.
        content.addView(entry(activity, R.id.notepopup_edit, editLabel));
        content.addView(entry(activity, R.id.notepopup_delete, "删除"));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView entry(Activity activity, int id, String label) {
        TextView text = new TextView(activity);
        text.setId(id);
        text.setText(label);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp in pixels: on a density-2 screen, 24 px above and below and 48 px at the sides.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the popup is already gone if the listener
                // changes the list or opens a dialog; with no listener a click only closes it.
                dismiss();
                if (mListener == null) {
                    return;
                }
                if (v.getId() == R.id.notepopup_edit) {
                    mListener.update(mPosition);
                } else {
                    mListener.delete(mPosition);
                }
            }
        });
        return text;
    }

    public void setListener(PopListener listener) {
        mListener = listener;
    }

    /**
     * Shows below the anchor, aligned with its left edge.
     */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public interface PopListener {
        void update(int position);

        void delete(int position);
    }
}
