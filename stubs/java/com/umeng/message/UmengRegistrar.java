// Stand-in for Umeng's push registrar (com.umeng.message, not served by any registry): the id that
// PushAgent.enable() gave this device, or null while push has never been enabled.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE).getString("registration_id", null);
    }
}
