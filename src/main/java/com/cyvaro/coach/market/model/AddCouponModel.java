/*
 * Declares the coupon editing calls: add, modify and invalidate a coupon, plus add a lesson, with
 * each String reply delivered to a MySubscriber and an unSubscribe hook.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.http.MySubscriber;

import org.json.JSONObject;

public interface AddCouponModel {
    void doAddCoupon(JSONObject jsn, MySubscriber<String> subscriber);

    void doModifyCoupon(JSONObject jsn, MySubscriber<String> subscriber);

    void doInvalidateCoupon(int couponId, MySubscriber<String> subscriber);

    void doAddLesson(JSONObject jsn, MySubscriber<String> subscriber);

    void unSubscribe();
}
