/*
 * Draws a filled circle, then any picture clipped to that circle, then an optional text centred on
 * top; each setter changes the paint or text and calls invalidate to redraw.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A circle filled with a colour that shows a short text (such as a name's first character) or,
 * when one is set, a picture cut to the circle.
 */
public class CircleTextImageView extends ImageView {

    private final Path mClip = new Path();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        mFillPaint.setColor(0xFF4A90D9);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The fill goes down first, so it shows behind a picture with transparent parts or alone
        // when there is no picture.
        canvas.drawCircle(cx, cy, radius, mFillPaint);
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        // Only the picture is clipped; the text below is drawn after restore.
        super.onDraw(canvas);
        canvas.restore();
        if (!TextUtils.isEmpty(mText)) {
            // Text size scales with the circle: radius 40 gives text size 32.
            mTextPaint.setTextSize(radius * 0.8f);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // Moves the baseline so the glyphs' middle sits on cy: with ascent -30 and descent 8
            // the baseline is cy + 11.
            canvas.drawText(mText, cx, cy - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
        }
    }
}
