/*
 * Trims the edited text back to maxLen characters as soon as it grows past that length. The caret
 * is then moved to the end, and a toast states the limit.
 */
package com.cyvaro.coach.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps an input at maxLen characters: what goes beyond is cut off and a toast says the limit.
 */
public class TextWatcherUtil implements TextWatcher {

    private final Context context;
    private final EditText editText;
    private final int maxLen;

    public TextWatcherUtil(Context context, EditText editText, int maxLen) {
        this.context = context;
        this.editText = editText;
        this.maxLen = maxLen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.delete fires afterTextChanged again, but the length then equals maxLen, so it stops
        // after one pass; pasting 15 characters with maxLen 10 keeps 10 and toasts once.
        if (s.length() > maxLen) {
            s.delete(maxLen, s.length());
            // Moves the caret to the end, since the deletion may have removed the text it sat in.
            editText.setSelection(s.length());
            ToastUtil.show(context, "最多只能输入" + maxLen + "个字符");
        }
    }
}
