/*
 * Keeps the last login credentials and sends three requests through RetrofitManager.builder(1).
 * Each request is mapped by CoachResultFunc, run on an IO thread and delivered to the caller's
 * MySubscriber on the Android main thread. getName and getPwd return null until loginRequest has
 * run.
 */
package com.cyvaro.coach.login.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.ImageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login, profile completion and avatar upload on the main host.
 */
public class LoginModelImpl implements LoginModel {
    /**
     * loginRequest sets these before it sends the request, so they keep the last attempted
     * credentials whether or not the login succeeds.
     */
    private String name;
    private String pwd;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public void loginRequest(String username, String password, MySubscriber<UserBean> subscriber) {
        name = username;
        pwd = password;
        // Username and password go as separate arguments, not as a JSON body as in doCompleteUser.
        RetrofitManager.builder(1).apiService.login(username, password)
                .map(new CoachResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doCompleteUser(String teacherName, String licType, int teachingYears, String avatarUrl, MySubscriber<String> subscriber) {
        JSONObject object = new JSONObject();
        try {
            object.put("Name", teacherName);
            object.put("LicType", licType);
            // The teaching years go under the "Age" key.
            object.put("Age", teachingYears);
            object.put("Avatar", avatarUrl);
        } catch (JSONException e) {
            // The error is reported synchronously on the caller's thread, and returning here skips
            // the request.
            subscriber.onError(e);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.builder(1).apiService.completeUser(body)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doUpload(String filePath, MySubscriber<ImageUrl> subscriber) {
        // The File that ImageManager.compressBiamp returns for the path is the one uploaded;
        // OkHttp reads it when the body is written.
        File imgFile = ImageManager.compressBiamp(filePath, 80);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
        RetrofitManager.builder(1).apiService.uploadAvatar(body)
                .map(new CoachResultFunc<ImageUrl>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
