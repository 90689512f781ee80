// Stand-in for Umeng community's CommonUtils (com.umeng.comm, not served by any registry): the signed-in
// community user is kept in this device's preferences; dip2px does the usual density conversion.
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;

public class CommonUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_comm_stand_in", Context.MODE_PRIVATE);
    }

    /** Kept by the community sign-in and by a profile update. */
    public static void saveLoginUser(Context context, CommUser user) {
        prefs(context).edit().putString("id", user.id).putString("name", user.name)
                .putString("iconUrl", user.iconUrl).apply();
    }

    public static boolean isLogin(Context context) {
        return prefs(context).getString("id", null) != null;
    }

    /** The signed-in user; an empty user while nobody has signed in. */
    public static CommUser getLoginUser(Context context) {
        SharedPreferences prefs = prefs(context);
        CommUser user = new CommUser();
        user.id = prefs.getString("id", null);
        user.name = prefs.getString("name", null);
        user.iconUrl = prefs.getString("iconUrl", null);
        user.source = Source.SELF_ACCOUNT;
        return user;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
