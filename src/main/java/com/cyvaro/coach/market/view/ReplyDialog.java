package com.cyvaro.coach.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.cyvaro.coach.R;

/**
 * Bottom dialog with a reply input (detail_message_reply_content_ed) and cancel / send texts; the
 * caller wires the views and sets the width after show().
 */
public class ReplyDialog extends Dialog {

    public ReplyDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reply);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
