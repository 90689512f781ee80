/*
 * Requests one page of advisories from the RetrofitManager.builder(1) service, runs the call on an
 * IO thread, and delivers the AdvisoryResult, mapped by CoachResultFunc, on the Android main
 * thread.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.AdvisoryResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvisoryListModelImpl implements AdvisoryListModel {

    @Override
    public void doGetAdvisoryList(int pageIndex, int pageSize, MySubscriber<AdvisoryResult> subscriber) {
        // The paging values pass through unchanged.
        RetrofitManager.builder(1).apiService.getAdvisoryList(pageIndex, pageSize)
                .map(new CoachResultFunc<AdvisoryResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
