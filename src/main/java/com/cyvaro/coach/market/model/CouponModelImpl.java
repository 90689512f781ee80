/*
 * Fetches coupons for one status code through RetrofitManager.builder(1), runs the request on an
 * IO thread and delivers the CouponResult on the Android main thread.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.CouponResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponModelImpl implements CouponModel {

    /** CouponPresenterImpl shows its progress in onBegin, which only this call starts. */
    @Override
    public void doGetCouponList(int couponStatus, MySubscriber<CouponResult> subscriber) {
        // onBegin runs synchronously on the caller's thread before the request is subscribed, so
        // it always comes before any onNext or onError.
        subscriber.onBegin();
        RetrofitManager.builder(1).apiService.getCouponList(couponStatus)
                .map(new CoachResultFunc<CouponResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void unSubscribe() {
    }
}
