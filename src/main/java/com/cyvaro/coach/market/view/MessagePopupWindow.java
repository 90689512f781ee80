/*
 * A focusable PopupWindow with one text item, inflated from popup_message and sized to its
 * content. The transparent background, together with outside touches, lets a tap outside close it.
 * Tapping the item dismisses the window and then calls the listener if one is set. showPopupWindow
 * toggles: it drops the menu under the anchor when hidden and closes it when shown.
 */
package com.cyvaro.coach.market.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvaro.coach.R;

/**
 * A one-item menu shown under the title bar's action; a tap on the item closes it and calls
 * PopListener.update().
 */
public class MessagePopupWindow extends PopupWindow {

    /**
     * May stay null, in which case the item click only closes the window.
     */
    private PopListener listener;

    public interface PopListener {
        void update();
    }

    public MessagePopupWindow(Activity context, String itemText) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_message, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView item = (TextView) getContentView().findViewById(R.id.tv_popup_item);
        item.setText(itemText);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.update();
                }
            }
        });
    }

    public void setListener(PopListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }
}
