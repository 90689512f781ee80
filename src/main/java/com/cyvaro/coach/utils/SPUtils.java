/*
 * Stores settings in the private preferences file FILE_NAME, choosing the typed setter or getter
 * from the runtime class of the value passed in. Changes are written with commit, so each call
 * blocks until the file is saved. clear empties only this file.
 */
package com.cyvaro.coach.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed key/value settings in their own preferences file, so that clear() at logout leaves
 * PreferenceUtil's store alone. get returns a value of the default's type.
 */
public class SPUtils {

    public static final String FILE_NAME = "coach_settings";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float are stored as such; anything else goes through
     * String.valueOf, so 2.5d is stored as "2.5" and null as the text "null".
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously, unlike apply.
        editor.commit();
    }

    /**
     * The default's class picks the getter, so it must match the type the key was stored with, or
     * the preferences read throws ClassCastException; a null default reads a String.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Reached for String and null defaults; any other class fails at this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
