/*
 * Loads the lesson list and adds a lesson, each through RetrofitManager.builder(1), mapped by
 * CoachResultFunc, run on an IO thread and delivered on the Android main thread.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.LessonResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseLessonModelImpl implements ChooseLessonModel {

    @Override
    public void doGetLessonList(MySubscriber<LessonResult> subscriber) {
        // The call takes no arguments, and the result arrives as one LessonResult.
        RetrofitManager.builder(1).apiService.getLessonList()
                .map(new CoachResultFunc<LessonResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doAddLesson(JSONObject json, MySubscriber<String> subscriber) {
        // The caller's JSONObject is sent as a UTF-8 JSON body to the same addLesson call that
        // AddCouponModelImpl uses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RetrofitManager.builder(1).apiService.addLesson(body)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void unSubscribe() {
    }
}
