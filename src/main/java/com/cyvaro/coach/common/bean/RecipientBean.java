/*
 * Mirrors one claimed-coupon entry as the server sends it; the field names are the JSON keys under
 * Gson's default naming, so ids and flags left out of a reply read as 0 and strings read as null.
 */
package com.cyvaro.coach.common.bean;

/**
 * A customer who claimed a coupon (item of RecipientResult.CouponMemberList).
 */
public class RecipientBean {
    private int CouponMemberId;
    private int CouponId;
    private String Name;
    private String Phone;
    /**
     * An int flag exactly as received; nothing here turns it into a boolean or checks its range.
     */
    private int IsUse;
    /**
     * Kept as the server's text with no date parsing.
     */
    private String CreatedTime;

    public int getCouponMemberId() {
        return CouponMemberId;
    }

    public void setCouponMemberId(int couponMemberId) {
        this.CouponMemberId = couponMemberId;
    }

    public int getCouponId() {
        return CouponId;
    }

    public void setCouponId(int couponId) {
        this.CouponId = couponId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public int getIsUse() {
        return IsUse;
    }

    public void setIsUse(int isUse) {
        this.IsUse = isUse;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        this.CreatedTime = createdTime;
    }

    @Override
    public String toString() {
        // For logging; prints both ids so that a claim and its coupon can be told apart.
        return "RecipientBean{" +
                "CouponMemberId=" + CouponMemberId +
                ", CouponId=" + CouponId +
                ", Name='" + Name + "'" +
                ", Phone='" + Phone + "'" +
                ", IsUse=" + IsUse +
                ", CreatedTime='" + CreatedTime + "'" +
                '}';
    }
}
