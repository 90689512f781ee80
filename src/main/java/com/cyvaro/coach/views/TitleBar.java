/*
 * Builds a title bar in code from three children: a left TextView with an optional compound icon,
 * a single-line title centred in the bar, and a horizontal LinearLayout of actions at the right
 * end. The setters change those children in place. The seven-argument setTitle fills all three at
 * once and appends one right action. addAction wraps each Action in an ImageView or a TextView
 * whose click calls performAction. All sizes go through dp, which converts density-independent
 * pixels and rounds.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaro.coach.R;

/**
 * App bar: a left item (icon and text), a centred title and a row of right actions.
 */
public class TitleBar extends RelativeLayout {

    private TextView mLeftText;
    private TextView mTitleText;
    private LinearLayout mActions;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set from XML attributes is kept; the default colour applies only when none
        // is set.
        if (getBackground() == null) {
            setBackgroundResource(R.color.titlebar_background);
        }
        setMinimumHeight(dp(48));

        mLeftText = new TextView(context);
        mLeftText.setId(R.id.titlebar_left);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setCompoundDrawablePadding(dp(4));
        // 12dp of padding on every side enlarges the tap area of the left item.
        mLeftText.setPadding(dp(12), dp(12), dp(12), dp(12));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftText, leftParams);

        mTitleText = new TextView(context);
        mTitleText.setId(R.id.titlebar_title);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, whatever the widths of the left item and the actions. It stays
        // on one line and is cut with an ellipsis at the end.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleParams);

        mActions = new LinearLayout(context);
        mActions.setId(R.id.titlebar_actions);
        mActions.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        actionParams.addRule(CENTER_VERTICAL);
        addView(mActions, actionParams);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    /**
     * Sets the whole bar at once. A 0 icon or an empty text leaves that part out; a right icon or
     * text is added as an action, which removeAllActions takes away again.
     */
    public void setTitle(int leftIcon, String leftText, String title, int rightIcon, String rightText,
                         OnClickListener leftListener, final OnClickListener rightListener) {
        // These four are set on every call. An icon of 0 clears the left icon, and a null or empty
        // text shows nothing.
        setLeftImageResource(leftIcon);
        setLeftText(leftText);
        setTitle(title);
        setLeftClickListener(leftListener);
        // Each call with a right icon or text appends one more action. Earlier actions stay unless
        // removeAllActions runs first. The text and icon are copied into finals for the anonymous
        // Action.
        if (rightIcon != 0 || !TextUtils.isEmpty(rightText)) {
            final String text = rightText;
            final int icon = rightIcon;
            addAction(new Action() {
                @Override
                public String getText() {
                    return text;
                }

                @Override
                public int getDrawable() {
                    return icon;
                }

                @Override
                public void performAction(View view) {
                    // With a null rightListener the action's click does nothing.
                    if (rightListener != null) {
                        rightListener.onClick(view);
                    }
                }
            });
        }
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    /** 0 removes the icon. */
    public void setLeftImageResource(int resId) {
        // The icon sits left of the text at its intrinsic size.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /** Background of the bar: a colour or drawable resource. */
    public void setColor(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Adds an action at the right end: an ImageView when the action has a drawable, else a
     * TextView holding its text. Returns that view.
     */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable takes precedence over the text; an action shows its text only when
        // getDrawable returns 0.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            // CENTER shows the image at its own size without scaling.
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Appended at the end, so actions appear left to right in the order they were added.
        mActions.addView(view);
        return view;
    }

    public void removeAllActions() {
        mActions.removeAllViews();
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 12dp at density 1.33
        // gives 15.96, then 16.46, then 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An action gives a text, a drawable id (0 for none), and a callback that receives the clicked
     * view.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * getDrawable returns 0, so addAction always builds a text view for it. Subclasses supply
     * performAction.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }
}
