/*
 * Keeps the wheel's position as one pixel offset; offset / itemHeight, rounded, gives the middle
 * item. Drags move the offset directly, flings and taps hand it to a Scroller that computeScroll
 * reads back each frame, and settle snaps to the nearest whole item before telling the listener.
 * Without loop the offset is clamped to 0..(count - 1) * itemHeight; with loop it is unbounded and
 * mapped to an index modulo the item count. onDraw paints the middle row dark between two dividers
 * and up to four neighbours on each side in grey.
 */
package com.cyvaro.coach.views.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a vertical list of texts that is dragged or flung and settles with one item in
 * the middle row. The listener is told that item's index each time the wheel comes to rest.
 */
public class LoopView extends View {
    /**
     * Rows in the measured height; onDraw draws one more row on each side so rows entering at the
     * edges show while scrolling.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xFF313131;
    private static final int COLOR_OUTER = 0xFFAFAFAF;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    private final List<String> items = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private OnItemSelectedListener listener;
    private boolean loop;
    /**
     * Twice the text's ascent-to-descent height and at least 1; set by setTextSize, which the
     * constructor calls.
     */
    private int itemHeight;
    /** Scroll distance in pixels; the middle row shows item offset / itemHeight. */
    private int offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap in progress, so the finger takes over at the
                // current offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so dragging up raises the offset
                // and brings later items to the middle.
                offset = clamp(offset + Math.round(distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Halved int limits leave the looping wheel effectively unbounded while keeping
                // room below the int range.
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : maxOffset();
                // Negated because an upward fling has a negative velocityY and must raise the
                // offset, as in onScroll.
                scroller.fling(0, offset, 0, -Math.round(velocityY), 0, 0, min, max);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap above or below the middle row turns that item to the middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // Clamped so, without loop, a tap past either end stops at the first or last item;
                // the snap's end reaches settle through computeScroll.
                scroller.startScroll(0, offset, 0, clamp(offset + rows * itemHeight) - offset, 250);
                invalidate();
                return true;
            }
        });
        dividerPaint.setColor(COLOR_DIVIDER);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Re-clamped so a shorter list never leaves the offset past its new last item.
        offset = clamp(offset);
        requestLayout();
        invalidate();
    }

    /** Puts the item at this index in the middle row, without telling the listener. */
    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        // Call after setItems: with no items maxOffset is 0, so without loop the offset clamps to
        // 0. Without loop an index past either end clamps to the first or last item; with loop any
        // index is kept and getSelectedItem reduces it modulo the count.
        offset = clamp(position * itemHeight);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        // Read before itemHeight changes, then the offset is rebuilt from it, so resizing the text
        // keeps the same item in the middle.
        int selected = getSelectedItem();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Example: ascent -15 and descent 4 give (4 + 15) * 2 = 38 pixels per row.
        itemHeight = Math.max(1, Math.round((fm.descent - fm.ascent) * 2f));
        offset = clamp(selected * itemHeight);
        requestLayout();
        invalidate();
    }

    /** Whether the wheel runs on from the last item to the first. */
    public void setLoop(boolean loop) {
        this.loop = loop;
        // Turning loop off pulls an offset that ran past either end back into range.
        offset = clamp(offset);
        invalidate();
    }

    /** Index of the item in the middle row. */
    public int getSelectedItem() {
        int n = items.size();
        if (n == 0 || itemHeight == 0) {
            return 0;
        }
        // Example: itemHeight 40, offset 130 gives 3.25, rounded to 3; with 5 items and loop,
        // offset -40 gives raw -1, which floorMod maps to 4.
        int raw = Math.round(offset / (float) itemHeight);
        return loop ? floorMod(raw, n) : Math.max(0, Math.min(n - 1, raw));
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return loop ? value : Math.max(0, Math.min(maxOffset(), value));
    }

    private static int floorMod(int a, int n) {
        // Unlike %, the result lies in 0..n - 1 for a negative a, as in floorMod(-1, 5) = 4; n
        // must be positive, which every caller checks first.
        return ((a % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, textPaint.measureText(item));
        }
        // Widest text plus one itemHeight of side room, so the column is never narrower than its
        // longest item.
        int width = Math.round(textWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops parents, such as scrolling containers, from taking the gesture over once it
            // starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release with no fling running snaps now; after a fling, computeScroll snaps when the
        // Scroller finishes.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                // settle may start a short snap, which this method then keeps driving on later
                // frames.
                settle();
            }
            invalidate();
        }
    }

    /** Lines the nearest item up with the middle row, then reports it. */
    private void settle() {
        int n = items.size();
        if (n == 0) {
            return;
        }
        // Example: itemHeight 40, offset 130 gives target 120, a 10-pixel snap back; the listener
        // is called only on the pass where offset already equals target.
        int target = clamp(Math.round(offset / (float) itemHeight) * itemHeight);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 150);
            invalidate();
            return;
        }
        if (loop) {
            // Folds an offset grown over many turns back into 0..(n - 1) * itemHeight at the same
            // item, keeping it far from the int limits.
            offset = getSelectedItem() * itemHeight;
        }
        if (listener != null) {
            listener.onItemSelected(getSelectedItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        if (n == 0) {
            return;
        }
        // center is the item nearest the middle and shift how far it sits from its slot. Example:
        // offset 130 and itemHeight 40 give center 3 and shift 10, so every row is drawn 10 pixels
        // above its slot.
        int center = Math.round(offset / (float) itemHeight);
        float shift = offset - center * (float) itemHeight;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's ascent-to-descent box is centred on each row's y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = loop ? floorMod(center + i, n) : center + i;
            // Without loop, rows before the first or after the last item stay empty.
            if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            textPaint.setColor(i == 0 ? COLOR_CENTER : COLOR_OUTER);
            canvas.drawText(items.get(index), centerX, y + baseline, textPaint);
        }
    }
}
