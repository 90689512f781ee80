// Stand-in for LitePal's entry point (org.litepal, not served by any registry): keeps the application
// Context that the small SQLite replacement in this package opens its database with.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    /** Call once from Application.onCreate, before any DataSupport or Connector use. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
