/*
 * Serializable coupon record whose private fields are named after the server's JSON keys, so Gson
 * maps them directly. Accessors expose each field, and toString prints all of them in key=value
 * form.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

public class CouponBean implements Serializable{
    /**
     * Numeric fields default to 0 when the JSON lacks their key, so a 0 cannot be told apart from
     * an absent value.
     */
    private int CouponId;
    private int TeacherId;
    private String Name;
    private int Credit;
    private int Count;
    /**
     * EffectiveTime and FailTime stay raw strings; nothing here parses them, so any date
     * comparison must parse them first.
     */
    private String EffectiveTime;
    private String FailTime;
    private String Car;
    private String ClassType;
    private int Price;
    /**
     * IsEffective is an int rather than a boolean, so callers test its numeric value.
     */
    private int IsEffective;
    private int ViewCount;
    private int RecCount;
    private int CreatedBy;
    public int getCouponId() {
        return CouponId;
    }
    public void setCouponId(int couponId) {
        CouponId = couponId;
    }
    public int getTeacherId() {
        return TeacherId;
    }
    public void setTeacherId(int teacherId) {
        TeacherId = teacherId;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public int getCredit() {
        return Credit;
    }
    public void setCredit(int credit) {
        Credit = credit;
    }
    public int getCount() {
        return Count;
    }
    public void setCount(int count) {
        Count = count;
    }
    public String getEffectiveTime() {
        return EffectiveTime;
    }
    public void setEffectiveTime(String effectiveTime) {
        EffectiveTime = effectiveTime;
    }
    public String getFailTime() {
        return FailTime;
    }
    public void setFailTime(String failTime) {
        FailTime = failTime;
    }
    public String getCar() {
        return Car;
    }
    public void setCar(String car) {
        Car = car;
    }
    public String getClassType() {
        return ClassType;
    }
    public void setClassType(String classType) {
        ClassType = classType;
    }
    public int getPrice() {
        return Price;
    }
    public void setPrice(int price) {
        Price = price;
    }
    public int getIsEffective() {
        return IsEffective;
    }
    public void setIsEffective(int isEffective) {
        IsEffective = isEffective;
    }
    public int getViewCount() {
        return ViewCount;
    }
    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
    public int getRecCount() {
        return RecCount;
    }
    public void setRecCount(int recCount) {
        RecCount = recCount;
    }
    public int getCreatedBy() {
        return CreatedBy;
    }
    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, e.g.
        // CouponBean{CouponId=3, TeacherId=0, Name='x', ...}; a null string prints as 'null'.
        return "CouponBean{" +
                "CouponId=" + CouponId +
                ", TeacherId=" + TeacherId +
                ", Name='" + Name + '\'' +
                ", Credit=" + Credit +
                ", Count=" + Count +
                ", EffectiveTime='" + EffectiveTime + '\'' +
                ", FailTime='" + FailTime + '\'' +
                ", Car='" + Car + '\'' +
                ", ClassType='" + ClassType + '\'' +
                ", Price=" + Price +
                ", IsEffective=" + IsEffective +
                ", ViewCount=" + ViewCount +
                ", RecCount=" + RecCount +
                ", CreatedBy=" + CreatedBy +
                '}';
    }
}
