// Stand-in for Umeng share's picture (com.umeng.socialize, not served by any registry): the address of
// the picture that goes with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
