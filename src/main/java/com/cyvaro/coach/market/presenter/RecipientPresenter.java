/*
 * Loads one page of a coupon's recipients and marks a single recipient's coupon as used.
 */
package com.cyvaro.coach.market.presenter;

public interface RecipientPresenter {

    void loadRecipientList(int couponId, int pageIndex, int pageSize);

    void useTheCoupon(int couponMemberId);

    void unSubscribe();
}
