/*
 * Requests the YiGou page address for a page number and a student id. The server envelope is
 * mapped with CoachResultFunc, the request runs on the io scheduler, and the YiGouUrl reaches the
 * subscriber on the main thread.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.YiGouUrl;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YiGouModelImpl {

    public void getYiGouUrl(int toPage, int studentId, MySubscriber<YiGouUrl> subscriber) {
        RetrofitManager.builder(1).apiService.getYiGouUrl(toPage, studentId)
                .map(new CoachResultFunc<YiGouUrl>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
