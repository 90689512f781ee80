package com.cyvaro.coach.market.presenter;

public interface CouponPresenter {
    void loadData();

    /**
     * couponStatus is the coupon status to load.
     */
    void subscribe(final int couponStatus);

    void unSubscribe();
}
