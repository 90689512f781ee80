package com.cyvaro.coach.common.listener;

/**
 * Coupon row actions; both callbacks receive the clicked item's position.
 */
public interface CouponItemClickListener {
    /**
     * 领取
     *
     * @param position
     */
    void onClickCouponing(int position);

    /**
     * 查看已领
     *
     * @param position
     */
    void onClickCouponNumber(int position);
}
