// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): keeps the
// content to share; openShare hands it to Android's own share chooser instead of Umeng's panel.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

public class UMSocialService {

    private String content;

    public void setShareContent(String content) {
        this.content = content;
    }

    /** Opens the share panel with the text (the link is part of it). */
    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
