// Stand-in for Umeng share's factory (com.umeng.socialize, not served by any registry). The share
// platforms are not reached: a share hands the content text (title, text, link, picture address) to
// the system's share sheet, and reports 200 to the listener when the sheet opened, 500 when this device
// has nothing to share with. One controller per descriptor.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new SystemShare();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static class SystemShare implements UMSocialService {
        private String mContent = "";
        private String mWebSite;
        private UMImage mImage;

        @Override
        public void setShareContent(String content) {
            mContent = content;
        }

        @Override
        public void setAppWebSite(String url) {
            mWebSite = url;
        }

        @Override
        public void setShareMedia(UMImage image) {
            mImage = image;
        }

        @Override
        public void openShare(Activity activity, boolean closeAfterShare) {
            share(activity, "分享");
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            listener.onStart();
            String text = share(context, "分享到" + platform);
            listener.onComplete(platform, text != null ? 200 : 500, new SocializeEntity(text));
        }

        /** The text handed to the share sheet, or null when no app can take it. */
        private String share(Context context, String title) {
            StringBuilder text = new StringBuilder(mContent);
            if (mWebSite != null && !mContent.contains(mWebSite)) {
                text.append('\n').append(mWebSite);
            }
            if (mImage != null) {
                text.append('\n').append(mImage.url);
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
            Intent chooser = Intent.createChooser(send, title);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(chooser);
                return text.toString();
            } catch (ActivityNotFoundException e) {
                return null;
            }
        }
    }
}
