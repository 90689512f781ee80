// Stand-in for Umeng's push SDK (com.umeng.message, not served by any registry): push is not
// rebuilt; the agent only keeps its enabled state, and enabling gives the device a registration id.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    static final String PREFS = "umeng_push_stand_in";

    private final SharedPreferences mPrefs;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The state lives in the preferences, so every instance for the app sees the same agent. */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public boolean isEnabled() {
        return mPrefs.getBoolean("enabled", false);
    }

    public void enable() {
        SharedPreferences.Editor editor = mPrefs.edit().putBoolean("enabled", true);
        if (!mPrefs.contains("registration_id")) {
            editor.putString("registration_id", UUID.randomUUID().toString());
        }
        editor.apply();
    }

    public void onAppStart() {
    }
}
