package com.cyvaro.coach.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Puts one piece of shared content (title, text, link) on a share controller; the WeChat, Moments, QQ and Sina posts are then
 * made from it.
 */
public class ShareUtils {

    public static void initPlatforms(UMSocialService controller, Activity activity, String title, String url,
                                     String imageUrl, String content) {
        controller.setShareContent(title + "\n" + content + "\n" + url);
    }
}
