/*
 * Pages through the recipients of one coupon by coupon id, page index and page size, and sends a
 * use request for a single couponMemberId; replies go to a MySubscriber.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.RecipientResult;
import com.cyvaro.coach.common.http.MySubscriber;

public interface RecipientModel {
    void doGetRecipientList(int couponId, int pageIndex,
                            int pageSize, MySubscriber<RecipientResult> subscriber);

    void doUseTheCoupon(int couponMemberId, MySubscriber<String> subscriber);
}
