package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.RecipientResult;
import com.cyvaro.coach.common.http.MySubscriber;

/**
 * Pages through a coupon's recipients and marks a coupon as used.
 */
public interface RecipientModel {
    void doGetRecipientList(int pageIndex, int pageSize,
                            int couponId, MySubscriber<RecipientResult> subscriber);

    void doUseTheCoupon(int couponId, MySubscriber<String> subscriber);
}
