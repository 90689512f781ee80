/*
 * Wraps the account-editing API calls. Each public method builds its request, usually a JSON body
 * from body(), and hands the Observable to run(). run() maps the server envelope with
 * CoachResultFunc, subscribes on the io scheduler and delivers to the caller's MySubscriber on the
 * main thread. The literal key names, with their case, such as nickname, Age and IdImg, are what
 * the server receives, so renaming a Java parameter does not change the request. uploadAvatar is
 * the only method that does work before building the request.
 */
package com.cyvaro.coach.my.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.http.CoachHttpResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.my.bean.Authentication;
import com.cyvaro.coach.utils.ImageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Profile, password, phone and certification calls on the main host. Teaching years, area and
 * licence type have no call of their own and go through Teacher/EditTeacherInfo with one key.
 */
public class ModifyModelImpl implements ModifyModel {

    @Override
    public void modifyName(String nickname, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.modifyName(body("nickname", nickname)), mySubscriber);
    }

    @Override
    public void modifyTeacherAge(String age, MySubscriber<String> mySubscriber) {
        // The age stays a String and is sent as a JSON string. For example, "5" gives {"Age":"5"}.
        run(RetrofitManager.builder(1).apiService.completeUser(body("Age", age)), mySubscriber);
    }

    @Override
    public void modifyEnrolArea(String area, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.completeUser(body("EnrolArea", area)), mySubscriber);
    }

    @Override
    public void modifyLicType(String licType, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.completeUser(body("LicType", licType)), mySubscriber);
    }

    @Override
    public void modifyAvatar(String photo_img, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.modifyHead(body("photo_img", photo_img)), mySubscriber);
    }

    /**
     * Callers pass the new phone, the MD5 of the password and the SMS code, in that order.
     */
    @Override
    public void modifyPhone(String phone, String password, String sms_code, MySubscriber<String> mySubscriber) {
        // Keys and values are paired by position, so each key must be followed directly by its own
        // value. This yields {"phone":…,"password":…,"sms_code":…}.
        run(RetrofitManager.builder(1).apiService.modifyPhone(body("phone", phone, "password", password,
                "sms_code", sms_code)), mySubscriber);
    }

    @Override
    public void modifyPwd(String password, String new_password, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.modifyPwd(body("password", password,
                "new_password", new_password)), mySubscriber);
    }

    @Override
    public void modifySign(String signature, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.modifySign(body("signature", signature)), mySubscriber);
    }

    @Override
    public void getSmsCode(int type, String telephone, String ip, MySubscriber<String> mySubscriber) {
        // This call takes its values as direct arguments with no JSON body, and type, telephone
        // and ip are passed through unchanged.
        run(RetrofitManager.builder(1).apiService.getSmsCode(type, telephone, ip), mySubscriber);
    }

    @Override
    public void findPwd(String telephone, String sms_code, String new_password, MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.findPwd(body("phone", telephone, "sms_code", sms_code,
                "new_password", new_password)), mySubscriber);
    }

    @Override
    public void uploadAvatar(String url, MySubscriber<ImageUrl> mySubscriber) {
        // Compression runs on the thread that called uploadAvatar, before any Observable exists,
        // so it is not moved to the io scheduler.
        File imgFile = ImageManager.compressBiamp(url, 80);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
        run(RetrofitManager.builder(1).apiService.uploadAvatar(body), mySubscriber);
    }

    @Override
    public void addAuthentication(String idImg, String coachPaperworkImg, String coachCarImg, String coachImg,
                                  MySubscriber<String> mySubscriber) {
        // The four images are paired with their keys in argument order, so swapping two arguments
        // at a call site swaps those images on the server.
        run(RetrofitManager.builder(1).apiService.addAuthentication(body("IdImg", idImg,
                "CoachPaperworkImg", coachPaperworkImg, "CoachCarImg", coachCarImg, "CoachImg", coachImg)), mySubscriber);
    }

    @Override
    public void getAuthentication(MySubscriber<Authentication> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.getAuthentication(), mySubscriber);
    }

    @Override
    public void loginout(MySubscriber<String> mySubscriber) {
        run(RetrofitManager.builder(1).apiService.logout(), mySubscriber);
    }

    /** A JSON body of key, value pairs. */
    private static RequestBody body(String... pairs) {
        // Pairs alternate key and value, so body("phone", "138", "sms_code", "42") yields
        // {"phone":"138","sms_code":"42"}. With an odd count, reading pairs[i + 1] for the last
        // key throws ArrayIndexOutOfBoundsException. A null value removes the key, because
        // org.json's put does that.
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // put with a String value throws JSONException only for a null key, which the literal
            // keys here never give, so the exception is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8, so Chinese
        // nicknames and signatures keep their characters.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }

    /**
     * This is the shared pipeline for every call in this class. CoachResultFunc unwraps
     * CoachHttpResult<T> to T before the main-thread hop, so subscribers see only T.
     */
    private static <T> void run(Observable<CoachHttpResult<T>> call, MySubscriber<T> subscriber) {
        call.map(new CoachResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
