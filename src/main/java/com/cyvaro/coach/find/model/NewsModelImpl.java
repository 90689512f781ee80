/*
 * Network implementation of NewsModel that sends a news-list request through RetrofitManager and
 * delivers the reply on the Android main thread.
 */
package com.cyvaro.coach.find.model;

import com.cyvaro.coach.common.http.CommonResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsModelImpl implements NewsModel {

    /**
     * subscribeOn(io) runs the request on the IO scheduler, and the final observeOn(mainThread)
     * supersedes the newThread hop, so every subscriber callback runs on the main thread.
     */
    @Override
    public void loadDataFromNet(String coachId, String props, String sort,
                                String top, String pageCount, String pageSize,
                                MySubscriber<CommonResult> subscriber) {

        // id and type are sent as fixed values
        RetrofitManager.builder(6).apiService
                .getNewsList("0", props, sort, "4", pageCount, pageSize)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
