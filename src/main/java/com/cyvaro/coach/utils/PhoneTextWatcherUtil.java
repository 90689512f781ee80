/*
 * Reformats text that begins with 1 into groups of 3, 4 and 4 digits, capped at 11 digits. Other
 * text is left untouched. Rewriting the Editable fires afterTextChanged again, which the
 * formatting flag stops from recursing.
 */
package com.cyvaro.coach.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a mobile number as "138 1234 5678" while it is typed (at most 11 digits); a number not
 * starting with 1 (a landline) is left as typed. Readers strip the spaces again.
 */
public class PhoneTextWatcherUtil implements TextWatcher {

    private final EditText editText;
    /**
     * True only while this watcher rewrites the text itself.
     */
    private boolean formatting;

    public PhoneTextWatcherUtil(Context context, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs on the raw text, so a leading space or a leading 0 turns formatting off.
        if (formatting || !s.toString().startsWith("1")) {
            return;
        }
        // Removes the spaces added earlier and any other non-digit before regrouping.
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Inserts a space before the 4th and the 8th digit: "13812345678" becomes "138 1234
            // 5678".
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Replacing only when the text differs avoids a needless edit and a caret jump.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            // The caret goes to the end, since inserted spaces shift positions.
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
