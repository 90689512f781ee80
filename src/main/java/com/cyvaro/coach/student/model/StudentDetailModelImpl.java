/*
 * Posts a JSON array of student records, prepared by the caller, to syncStudent as a UTF-8 JSON
 * body. The request runs on the io scheduler, the envelope is mapped with CoachResultFunc, and the
 * String result reaches the subscriber on the main thread.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the detail screen's student changes (a delete carries DeleteFlag 1) through SyncStudent.
 */
public class StudentDetailModelImpl implements StudentDetailModel {

    @Override
    public void operateData(JSONArray array, MySubscriber<String> subscriber) {
        // The array is sent exactly as the caller built it, and an empty array still posts [].
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
        RetrofitManager.builder(1).apiService.syncStudent(body)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
