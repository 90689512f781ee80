/*
 * Entry points a coupon screen calls to add, modify or invalidate a coupon, plus unSubscribe.
 */
package com.cyvaro.coach.market.presenter;

import org.json.JSONObject;

public interface AddCouponPresenter {
    void subscribeAdd(JSONObject options);

    void subscribeModify(JSONObject options);

    void subscribeInvalidate(int couponId);

    void unSubscribe();

}
