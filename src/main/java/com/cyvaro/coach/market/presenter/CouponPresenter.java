package com.cyvaro.coach.market.presenter;

public interface CouponPresenter {
    void loadData();

    /**
     * index is the coupon status to load. The implementation names it CouponStatus.
     */
    void subscribe(final int  index );

    void unSubscribe();
}
