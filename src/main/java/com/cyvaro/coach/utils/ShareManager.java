package com.cyvaro.coach.utils;

import android.app.Activity;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Opens the share panel for a page (news, the app itself).
 */
public class ShareManager {

    /** Shares a page to the social networks. */
    public static void shareToSns(Activity activity, String title, String url, String imageUrl, String content) {
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        ShareUtils.initPlatforms(controller, activity, title, url, imageUrl, content);
        controller.openShare(activity, false);
    }

    /** Recommends the app to coaches and students. */
    public static void shareToCoachAndStu(Activity activity, String title, String url, String imageUrl, String content) {
        shareToSns(activity, title, url, imageUrl, content);
    }
}
