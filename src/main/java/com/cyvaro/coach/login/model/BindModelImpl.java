/*
 * Wraps two calls on the RetrofitManager.builder(1) service, each mapped through CoachResultFunc,
 * run on an IO thread and delivered to the caller's MySubscriber on the Android main thread;
 * bindPhone sends its fields as a JSON body.
 */
package com.cyvaro.coach.login.model;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS code and phone binding for an account that has no phone yet.
 */
public class BindModelImpl implements BindModel {

    @Override
    public void getSmsCode(int type, String phone, String alicode, MySubscriber<String> mySubscriber) {
        // All three arguments go to the service unchanged, and the payload comes back as a String.
        RetrofitManager.builder(1).apiService.getSmsCode(type, phone, alicode)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mySubscriber);
    }

    @Override
    public void bindPhone(String phone, String smsCode, MySubscriber<UserBean> mySubscriber) {
        JSONObject object = new JSONObject();
        // The catch reports through onError on the caller's thread and returns, so no request goes
        // out with a partial body.
        try {
            object.put("phone", phone);
            object.put("sms_code", smsCode);
        } catch (JSONException e) {
            mySubscriber.onError(e);
            return;
        }
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.builder(1).apiService.BindPhone(body)
                .map(new CoachResultFunc<UserBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mySubscriber);
    }
}
