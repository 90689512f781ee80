/*
 * Fetches version information for an app id. The API result goes through ResultFunc to become a
 * VersionBean, the call runs on the IO scheduler, and the result is delivered to the given
 * subscriber on the Android main thread.
 */
package com.cyvaro.coach.main.model;

import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.ResultFunc;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainModelImpl implements MainModel{

    @Override
    public void getVersion(int appId, MySubscriber<VersionBean> subscriber) {
        RetrofitManager.builder(2).apiService.getVersion(appId)
                .map(new ResultFunc<VersionBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
