// Stand-in for Umeng community's ToastMsg (com.umeng.comm, not served by any registry): shows the app
// string of the given name in a short toast.
package com.umeng.comm.core.utils;

import android.widget.Toast;

public class ToastMsg {

    public static void showShortMsgByResName(String name) {
        int id = ResFinder.getId(name, "string");
        if (id != 0) {
            Toast.makeText(ResFinder.getContext(), id, Toast.LENGTH_SHORT).show();
        }
    }
}
