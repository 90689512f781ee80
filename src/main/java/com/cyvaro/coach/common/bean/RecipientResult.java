/*
 * Coupon recipient list response: a TotalCount and the CouponMemberList of RecipientBean items,
 * filled by Gson from the same-named JSON keys.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

public class RecipientResult {
    /**
     * Independent of the list, so it may differ from CouponMemberList.size(); a missing key leaves
     * 0, and a missing list stays null.
     */
    private int TotalCount;
    private List<RecipientBean> CouponMemberList;
    public int getTotalCount() {
        return TotalCount;
    }
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
    public List<RecipientBean> getCouponMemberList() {
        return CouponMemberList;
    }
    public void setCouponMemberList(List<RecipientBean> couponMemberList) {
        CouponMemberList = couponMemberList;
    }
    @Override
    public String toString() {
        return "RecipientResult{" +
                "TotalCount=" + TotalCount +
                ", CouponMemberList=" + CouponMemberList +
                '}';
    }
}
