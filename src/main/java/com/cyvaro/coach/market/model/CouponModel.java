/*
 * Fetches the coupons having one status code as a CouponResult, and offers an unSubscribe hook.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.CouponResult;
import com.cyvaro.coach.common.http.MySubscriber;

public interface CouponModel {
    void doGetCouponList(int couponStatus, MySubscriber<CouponResult> subscriber);

    void unSubscribe();
}
