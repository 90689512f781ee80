/*
 * Fetches a coupon's recipients page by page and marks a recipient's coupon as used, both through
 * the API service from RetrofitManager.builder(1). Each call maps the server envelope with
 * CoachResultFunc and runs the request on the io scheduler. The result or error reaches the
 * caller's MySubscriber on the Android main thread, so the subscriber may touch views.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.RecipientResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipientModelImpl implements RecipientModel {

    /** RecipientPresenterImpl hands over (couponId, pageIndex, pageSize), in that order. */
    @Override
    public void doGetRecipientList(int couponId, int pageIndex, int pageSize,
                                   MySubscriber<RecipientResult> subscriber) {
        // Nothing is cached or returned here. The subscriber gets the single mapped result, so
        // calling again for the same page sends a new request.
        RetrofitManager.builder(1).apiService.getRecipientList(couponId, pageIndex, pageSize)
                .map(new CoachResultFunc<RecipientResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doUseTheCoupon(int couponMemberId, MySubscriber<String> subscriber) {
        RetrofitManager.builder(1).apiService.useTheCoupon(couponMemberId)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
