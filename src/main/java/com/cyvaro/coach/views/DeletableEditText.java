/*
 * Keeps a clear icon in the right compound-drawable slot of an EditText only while the field has
 * focus and text and the flag allows it. updateClearIcon recomputes this after each text change,
 * focus change and flag change, and once at construction; onTouchEvent turns a finger lift over
 * the icon into an empty text.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyvaro.coach.R;

/**
 * An EditText with a clear icon at its right end while it has focus and text; a tap on the icon
 * empties the field.
 */
public class DeletableEditText extends EditText {

    private Drawable mClearIcon;
    private boolean mClearIconIsShow = true;

    public DeletableEditText(Context context) {
        this(context, null);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearIcon = getResources().getDrawable(R.drawable.deletable_clear);
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds.
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Runs once so the icon starts hidden, as a new field has no focus.
        updateClearIcon();
    }

    /** false hides the clear icon for good. */
    public void setClearIconIsShow(boolean show) {
        mClearIconIsShow = show;
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Hit test on the strip just left of the right padding: width 400, padding 16 and icon 48
        // accept x from 336. Only ACTION_UP is consumed.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // This change runs afterTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = mClearIconIsShow && mClearIcon != null && isFocused() && length() > 0;
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearIcon : null, drawables[3]);
    }
}
