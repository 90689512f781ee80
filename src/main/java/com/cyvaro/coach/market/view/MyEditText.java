/*
 * Lets a screen react when the user presses back while this field has the keyboard up. onKeyPreIme
 * sees the key before the input method handles it and passes this field to the BackListener.
 */
package com.cyvaro.coach.market.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * An EditText that reports the back key (pressed while the keyboard is up) to a BackListener.
 */
public class MyEditText extends AppCompatEditText {

    private BackListener listener;

    public interface BackListener {
        void back(TextView textView);
    }

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP triggers the listener, so one press calls it once rather than on both
        // down and up. super still runs afterwards, so the normal back handling is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.back(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
