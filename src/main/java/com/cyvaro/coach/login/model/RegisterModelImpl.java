/*
 * Sends three independent requests through RetrofitManager.builder(1) and keeps no state. Each is
 * mapped by CoachResultFunc, run on an IO thread and delivered to the caller's MySubscriber on the
 * Android main thread.
 */
package com.cyvaro.coach.login.model;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS codes, registration and password recovery on the main host.
 */
public class RegisterModelImpl implements RegisterModel {

    @Override
    public void getSmsCode(int type, String phone, String alicode, MySubscriber<String> subscriber) {
        // Same call and arguments as BindModelImpl.getSmsCode.
        RetrofitManager.builder(1).apiService.getSmsCode(type, phone, alicode)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doRegister(String mobile, String password, String smsCode, MySubscriber<UserBean> subscriber) {
        // Registration passes its fields as separate arguments plus Constant.ClientID.Android,
        // while doFindPwd wraps its fields in a JSON body.
        RetrofitManager.builder(1).apiService.register(mobile, password, smsCode, Constant.ClientID.Android)
                .map(new CoachResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doFindPwd(String mobile, String password, String smsCode, MySubscriber<String> subscriber) {
        // The new password goes under "new_password", next to the "phone" and "sms_code" keys that
        // bindPhone also uses.
        JSONObject object = new JSONObject();
        try {
            object.put("phone", mobile);
            object.put("sms_code", smsCode);
            object.put("new_password", password);
        } catch (JSONException e) {
            // On a JSON failure the subscriber gets onError on the caller's thread and no request
            // is sent.
            subscriber.onError(e);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.builder(1).apiService.findPwd(body)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
