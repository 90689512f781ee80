// Stand-in for Umeng community's configuration (com.umeng.comm, not served by any registry): only the
// longest feed text, in characters.
package com.umeng.comm.core.beans;

public class CommConfig {

    private static final CommConfig CONFIG = new CommConfig();

    public int mFeedLen = 300;

    public static CommConfig getConfig() {
        return CONFIG;
    }
}
