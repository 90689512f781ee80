// Stand-in for Baidu's statistics SDK (com.baidu.mobstat, not served by any registry): analytics is
// not rebuilt, so page visits are not recorded anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
