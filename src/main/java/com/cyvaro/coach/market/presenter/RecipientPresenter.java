package com.cyvaro.coach.market.presenter;

/**
 * Pages through a coupon's recipients and marks a coupon as used.
 */
public interface RecipientPresenter {

    void loadRecipientList(int pageIndex, int pageSize, int couponId);

    void useTheCoupon(int registerId);

    void unSubscribe();
}
