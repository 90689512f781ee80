package com.cyvaro.coach.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.views.BannerBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the open activities, the notes waiting for upload and the banners, and
 * reads and writes the signed-in user through PreferenceUtil (key user_info), the same store the
 * login screens write directly.
 */
public class BaseApplication extends Application {

    public static BaseApplication mInstance;
    public static List<Activity> allActivity = new ArrayList<>();
    public static LinkedList<Note> NOTES = new LinkedList<>();
    private static Map<String, Bitmap> showPicMap = new HashMap<>();

    public List<BannerBean> bannerList = new ArrayList<>();
    /** True until MainActivity has run its first start-up checks. */
    public boolean isFromSplash = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        LitePal.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public static Map<String, Bitmap> getShowPicMap() {
        return showPicMap;
    }

    /** The stored user, or an empty UserBean (not logged in) when none is stored. */
    public UserBean getUserinfo() {
        UserBean user = PreferenceUtil.getInstance(this).getUserinfo();
        return user == null ? new UserBean() : user;
    }

    public void saveUserinfo(UserBean user) {
        PreferenceUtil.getInstance(this).saveUserinfo(user);
    }

    public void clearUserinfo() {
        PreferenceUtil.getInstance(this).preference.edit().remove(PreferenceUtil.PRFERENCE_USER_INFO).commit();
    }

    public boolean isLogin() {
        UserBean user = getUserinfo();
        return user != null && user.islogin;
    }

    public boolean isHasPhone() {
        return !TextUtils.isEmpty(getUserinfo().getPhone());
    }

    /** Opens the login screen on a new task, closing the others (the token is no longer valid). */
    public void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.cyvaro.coach.login.ui.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** Finishes every open activity and ends the process. */
    public void exit() {
        for (Activity activity : new ArrayList<>(allActivity)) {
            activity.finish();
        }
        allActivity.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
