/*
 * Fetches the micro card with a single call on RetrofitManager.builder(1) that takes no arguments,
 * and hands the CardResult, mapped by CoachResultFunc, to the subscriber on the Android main
 * thread.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroCardModelImpl implements MicroCardModel {

    @Override
    public void doGetMicroCard(MySubscriber<CardResult> subscriber) {
        // The request itself runs on an IO thread.
        RetrofitManager.builder(1).apiService.getMicroCard()
                .map(new CoachResultFunc<CardResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void unSubscribe() {
    }
}
