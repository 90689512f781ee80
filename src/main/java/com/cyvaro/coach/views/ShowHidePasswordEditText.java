/*
 * Switches an EditText between password and visible-password input types and swaps the right
 * compound drawable to match. Releasing a touch over that drawable's area flips the state, and the
 * field starts with the text hidden.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyvaro.coach.R;

/**
 * A password field with an eye icon at its right end; a tap on the icon shows or hides the text.
 */
public class ShowHidePasswordEditText extends EditText {

    private boolean mVisible;

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPassword(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        // The hit area runs from the view width, minus the right padding and the icon width, to
        // the right edge. The test applies only when the finger lifts.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            showPassword(!mVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showPassword(boolean visible) {
        mVisible = visible;
        // Setting the input type can move the cursor, so the selection end is saved first and
        // restored after.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right one changes.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], getResources().getDrawable(
                visible ? R.drawable.showhidepassword_shown : R.drawable.showhidepassword_hidden), drawables[3]);
        if (selection >= 0) {
            setSelection(selection);
        }
    }
}
