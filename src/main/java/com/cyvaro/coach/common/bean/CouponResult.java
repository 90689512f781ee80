/*
 * Wraps the CouponList array of a coupon response; Gson leaves it null if the key is missing.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

public class CouponResult {
    private List<CouponBean> CouponList;
    public List<CouponBean> getCouponList() {
        return CouponList;
    }
    public void setCouponList(List<CouponBean> couponList) {
        CouponList = couponList;
    }
    @Override
    public String toString() {
        return "CouponResult{" +
                "CouponList=" + CouponList +
                '}';
    }
}
