/*
 * Lets the user pick a date, or a date and time, within the inclusive range given at construction,
 * using one LoopView wheel per field in a dialog at the bottom of the screen. values holds the
 * chosen fields in Calendar units. lows holds the value that index 0 of each wheel stands for, so
 * a wheel index maps back to low plus index. When a wheel settles, refresh rebuilds every later
 * wheel. A field is bounded by start only while all earlier fields equal start's, and by end in
 * the same way. OK reads every wheel, clamps the values again and passes the formatted strings to
 * the handler.
 */
package com.cyvaro.coach.views.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.pickview.LoopView;
import com.cyvaro.coach.views.pickview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month, day (and hour, minute in {@link MODE#YMDHM}), limited
 * to the start and end times given as "yyyy-MM-dd HH:mm". On confirm the handler gets the time as
 * "yyyy-MM-dd HH:mm:ss" and a display form ("yyyy-MM-dd", or "yyyy-MM-dd HH:mm").
 */
public class TimeSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time, String showTime);
    }

    /**
     * Wheel order: index i in values, lows and wheels refers to FIELDS[i].
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * Suffix for each wheel's items, in the same order as FIELDS.
     */
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private MODE mode = MODE.YMDHM;
    private boolean loop = true;
    /** Chosen value of each field, in Calendar terms (months from 0). */
    private final int[] values = new int[FIELDS.length];
    /** Lowest value each wheel shows; wheel index 0 is that value. */
    private final int[] lows = new int[FIELDS.length];
    private LoopView[] wheels;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    /**
     * Throws IllegalArgumentException for text that does not parse, so the constructor fails on a
     * bad range. Seconds come out as zero because the pattern has none.
     */
    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not yyyy-MM-dd HH:mm: " + date, e);
        }
        return calendar;
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * Opens the dialog at the given time (now when null), moved into the start..end range.
     */
    public void show(boolean cancelable, Calendar initial) {
        // Cloned so that clamping into the range never changes the caller's Calendar. The time is
        // first raised to start, then lowered to end.
        Calendar at = initial == null ? Calendar.getInstance() : (Calendar) initial.clone();
        if (at.before(start)) {
            at = (Calendar) start.clone();
        }
        if (at.after(end)) {
            at = (Calendar) end.clone();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = at.get(FIELDS[i]);
        }
        // YMD uses three wheels and forces hour and minute to 0, so its result reads 00:00.
        int count = mode == MODE.YMD ? 3 : 5;
        if (mode == MODE.YMD) {
            values[3] = 0;
            values[4] = 0;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(R.id.time_selector_cancel, R.string.time_selector_cancel);
        TextView ok = button(R.id.time_selector_ok, R.string.time_selector_ok);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 pushes the OK button to the right end.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        wheels = new LoopView[count];
        for (int i = 0; i < count; i++) {
            final int field = i;
            wheels[i] = new LoopView(context);
            wheels[i].setLoop(loop);
            wheels[i].setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Maps the index back to a value, then refills the later wheels because their
                    // ranges depend on this field, for example the number of days after a month
                    // change.
                    values[field] = lows[field] + index;
                    refresh(field + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        // Fills every wheel once before showing. This sets lows and clamps values into the range.
        refresh(0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds values from each wheel's current selection. refresh(0) then clamps them
                // field by field against the range.
                for (int i = 0; i < wheels.length; i++) {
                    values[i] = lows[i] + wheels[i].getSelectedItem();
                }
                refresh(0);
                dialog.dismiss();
                // Calendar months count from 0, hence the +1; values[1] of 1 prints as 02.
                String day = String.format(Locale.US, "%04d-%02d-%02d", values[0], values[1] + 1, values[2]);
                String time = String.format(Locale.US, "%02d:%02d", values[3], values[4]);
                // The first string always ends in ":00" seconds; the second drops the time in YMD
                // mode.
                handler.handle(day + " " + time + ":00", mode == MODE.YMD ? day : day + " " + time);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(int id, int text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        // 12dp of padding, doubled on the left and right.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        return button;
    }

    /**
     * Refills the wheels from this field on with the values the range allows, given the fields
     * before it, and keeps each chosen value within them.
     */
    private void refresh(int from) {
        for (int i = from; i < wheels.length; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                // atStart stays true only while every earlier field equals start's value. Example:
                // the day wheel begins at start's day only when year and month both match start;
                // in any other month it begins at 1.
                atStart &= values[j] == start.get(FIELDS[j]);
                atEnd &= values[j] == end.get(FIELDS[j]);
            }
            // The year wheel has no earlier fields, so it always begins at start's year. Without
            // the start bound, day begins at 1 and the other fields begin at 0.
            int low = atStart ? start.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int high = atEnd ? end.get(FIELDS[i]) : highest(i);
            // Caps the end bound by the real maximum, so the day can never pass the chosen month's
            // length.
            high = Math.min(high, highest(i));
            // Clamps the kept value into low..high, so a change to an earlier field, such as a
            // shorter month, cannot leave a day that does not exist.
            values[i] = Math.max(low, Math.min(high, values[i]));
            lows[i] = low;
            List<String> items = new ArrayList<String>();
            for (int v = low; v <= high; v++) {
                // The year prints plain and the others with two digits; months show as v + 1.
                // Example: field 1 with v 0 gives "01月".
                items.add(String.format(Locale.US, i == 0 ? "%d%s" : "%02d%s", i == 1 ? v + 1 : v, UNITS[i]));
            }
            wheels[i].setItems(items);
            wheels[i].setInitPosition(values[i] - low);
        }
    }

    /**
     * The upper bound used when not at end: end's year, month 11, the chosen month's length, hour
     * 23, minute 59.
     */
    private int highest(int field) {
        switch (field) {
            case 0:
                return end.get(Calendar.YEAR);
            case 1:
                return 11;
            case 2:
                // Uses the year and month already in values, which refresh fixes before it reaches
                // the day. clear() and day 1 keep the current day from rolling the month over.
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }
}
