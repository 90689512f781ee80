/*
 * Loads the coupons of one status through CouponModelImpl and hands them to a CouponView together
 * with that status, so the view knows which status a list belongs to. Progress starts in
 * MySubscriber's onBegin hook rather than onStart. onNext chooses between a filled list and an
 * empty-state call.
 */
package com.cyvaro.coach.market.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.CouponResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.CouponModelImpl;
import com.cyvaro.coach.market.view.CouponView;
import com.cyvaro.coach.utils.LogUtil;

public class CouponPresenterImpl implements CouponPresenter {

    private CouponModelImpl mCouponModel;
    private CouponView mCouponView;
    private Context context;


    public CouponPresenterImpl(CouponView mCouponView) {
        this.mCouponView = mCouponView;
        mCouponModel = new CouponModelImpl();
    }


    @Override
    public void loadData() {

    }



    @Override
    public void subscribe(final int couponStatus) {
        // couponStatus is declared final so the anonymous subscriber can read it later inside
        // onNext.
        mCouponModel.doGetCouponList(couponStatus, new MySubscriber<CouponResult>() {
            @Override
            public void onBegin() {
                mCouponView.showProgress();
            }

            @Override
            public void onNext(CouponResult couponResult) {
                // Only a null list goes to setNullCouponList; an empty but non-null list still
                // takes the setCouponList branch.
                if (couponResult.getCouponList() != null) {
                    mCouponView.setCouponList(couponStatus, couponResult.getCouponList());
                } else {
                    LogUtil.e("presenter", "null " + couponStatus);
                    mCouponView.setNullCouponList(couponStatus);
                }
                // Progress is hidden after either branch has updated the view.
                mCouponView.hideProgress();
            }

            @Override
            public void onCompleted() {
                mCouponView.showSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mCouponView.hideProgress();
                mCouponView.showErrorMsg();
            }
        });
    }

    @Override
    public void unSubscribe() {
    }
}
