/*
 * Sends coupon and lesson changes through RetrofitManager.builder(1). The json helper wraps a
 * caller-built JSONObject as a UTF-8 JSON body. The schedule helper maps each
 * CoachHttpResult<String> to its String payload, runs the call on an IO thread and delivers it to
 * the subscriber on the Android main thread.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.http.CoachHttpResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCouponModelImpl implements AddCouponModel {

    @Override
    public void doAddCoupon(JSONObject jsn, MySubscriber<String> subscriber) {
        schedule(RetrofitManager.builder(1).apiService.addCoupon(json(jsn)), subscriber);
    }

    @Override
    public void doModifyCoupon(JSONObject jsn, MySubscriber<String> subscriber) {
        schedule(RetrofitManager.builder(1).apiService.modifyCoupon(json(jsn)), subscriber);
    }

    @Override
    public void doInvalidateCoupon(int couponId, MySubscriber<String> subscriber) {
        // Only the id is sent; no body is built.
        schedule(RetrofitManager.builder(1).apiService.invalidateCoupon(couponId), subscriber);
    }

    @Override
    public void doAddLesson(JSONObject jsn, MySubscriber<String> subscriber) {
        // Same service call and body as ChooseLessonModelImpl.doAddLesson.
        schedule(RetrofitManager.builder(1).apiService.addLesson(json(jsn)), subscriber);
    }

    private static RequestBody json(JSONObject jsn) {
        // The JSONObject is sent as the caller built it, and its keys are not checked here.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsn.toString());
    }

    private static void schedule(Observable<CoachHttpResult<String>> call, MySubscriber<String> subscriber) {
        call.map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void unSubscribe() {
    }
}
