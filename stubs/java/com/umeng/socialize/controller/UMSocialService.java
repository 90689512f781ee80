// Stand-in for Umeng share's controller (com.umeng.socialize, not served by any registry). The share
// platforms are not reached: a share hands the content text (the link is part of it) to Android's own
// share chooser, and postShare reports 200 to the listener when the chooser opened, 500 when this
// device has nothing to share with.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

    private String content;

    public void setShareContent(String content) {
        this.content = content;
    }

    /** Opens the share panel. */
    public void openShare(Activity activity, boolean forceLogin) {
        share(activity, "分享到");
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        boolean opened = share(context, "分享到" + platform);
        listener.onComplete(platform, opened ? 200 : 500, new SocializeEntity(content));
    }

    private boolean share(Context context, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
