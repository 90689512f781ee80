/*
 * Fetches the banner list with a single Retrofit call and hands the mapped List<BannerBean> to the
 * caller's subscriber on the Android main thread.
 */
package com.cyvaro.coach.guide.model;

import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.ResultFunc;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.views.BannerBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the start-up banners from the banner host.
 */
public class SplashModel {

    public void getBanner(MySubscriber<List<BannerBean>> subscriber) {
        // The request runs on an IO thread; ResultFunc maps the response to the list before it is
        // delivered on the main thread.
        RetrofitManager.builder(2).apiService.getBanner()
                .map(new ResultFunc<List<BannerBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
