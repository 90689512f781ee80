// Stand-in for Umeng share's controller (com.umeng.socialize, not served by any registry); see
// UMServiceFactory for what sharing does here.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {

    void setShareContent(String content);

    void setAppWebSite(String url);

    void setShareMedia(UMImage image);

    /** The share panel. */
    void openShare(Activity activity, boolean closeAfterShare);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
