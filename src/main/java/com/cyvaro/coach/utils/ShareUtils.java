package com.cyvaro.coach.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * Puts one piece of shared content (title, text, link, picture) on a share controller; the
 * WeChat, Moments, QQ and Sina posts are then made from it.
 */
public class ShareUtils {

    public static void initPlatforms(UMSocialService controller, Activity activity, String title, String url,
                                     String imageUrl, String content) {
        controller.setShareContent(title + "\n" + content + "\n" + url);
        controller.setAppWebSite(url);
        if (!TextUtils.isEmpty(imageUrl)) {
            controller.setShareMedia(new UMImage(activity, imageUrl));
        }
    }
}
