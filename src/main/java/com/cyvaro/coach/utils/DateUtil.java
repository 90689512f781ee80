package com.cyvaro.coach.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The app's stored form is "yyyy-MM-dd HH:mm:ss"; parsing also takes the shorter
 * "yyyy-MM-dd HH:mm" and "yyyy-MM-dd", and the server's "/Date(ms)/" form.
 */
public class DateUtil {

    public static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] FORMATS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String currDay() {
        return dateToString(new Date(), FULL);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss" (compared as text with SQLite's datetime()). */
    public static String formatCurrentTime() {
        return currDay();
    }

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Parses any of the accepted forms; null when the text is empty or not a date. */
    public static Date stringtoDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (t.startsWith("/Date(")) {
            String ms = t.substring(6).replaceAll("[^0-9-].*$", "");
            return new Date(Long.parseLong(ms));
        }
        t = t.replace('T', ' ');
        for (String format : FORMATS) {
            Date date = stringtoDate(t, format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    public static Date stringtoDate(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time as a Calendar; now when the text is empty or not a date. */
    public static Calendar StringToCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        Date date = stringtoDate(time);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /** One month after the given time. */
    public static Calendar getNextMonthCalendar(String time) {
        Calendar calendar = StringToCalendar(time);
        calendar.add(Calendar.MONTH, 1);
        return calendar;
    }

    /** "yyyy-MM-dd" of the given time; the text itself when it is not a date. */
    public static String dateToStr(String time) {
        Date date = stringtoDate(time);
        return date == null ? time : dateToString(date, "yyyy-MM-dd");
    }

    /** "HH:mm" of the given time; the text itself when it is not a date. */
    public static String dateToStrHm(String time) {
        Date date = stringtoDate(time);
        return date == null ? time : dateToString(date, "HH:mm");
    }

    /** Milliseconds of the given time; now when it is not a date. */
    public static long dataToMs(String time) {
        Date date = stringtoDate(time);
        return date == null ? System.currentTimeMillis() : date.getTime();
    }

    /** The given time shifted by the minutes (may be negative), as "yyyy-MM-dd HH:mm:ss". */
    public static String addMinutes(int minutes, String time) {
        Calendar calendar = StringToCalendar(time);
        calendar.add(Calendar.MINUTE, minutes);
        return dateToString(calendar.getTime(), FULL);
    }

    /** Whole days from one date to the other; negative when "to" lies before "from". */
    public static long dayDiff(Date from, Date to) {
        return Math.floorDiv(to.getTime() - from.getTime(), 24L * 60 * 60 * 1000);
    }
}
