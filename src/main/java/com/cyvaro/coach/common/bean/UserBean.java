/*
 * Holds a teacher's profile and token: contact details, school and region ids, licence type and
 * authentication state. It is Serializable, and its toString turns the whole object into JSON
 * through JsonUtils. Apart from the public islogin flag, every field is read and written through a
 * get/set pair.
 */
package com.cyvaro.coach.common.bean;

import com.cyvaro.coach.utils.JsonUtils;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String Phone;
    private String Email;
    private int TeacherId;
    private String TeacherName;
    private String Avatar;
    private String NickName;
    /**
     * SchoolId is an int while CityId and EnrolRegion are Strings, so these ids cannot be compared
     * or swapped without a conversion.
     */
    private int SchoolId;
    private String EnrolArea;  // 开通区域
    private String EnrolRegion;  // 县级区域id
    private String EnrolRegionName;//县级区域名称
    private String CityId;     // 开通城市id
    private String ProvinceCity;
    /**
     * Age and Birthday are stored separately. Nothing here computes one from the other, so setting
     * one leaves the other as it was.
     */
    private int Age;
    private String Sex;
    private String Birthday;
    private String Car;
    private String Server;
    private String Signature;
    private String InSchool;
    private String Remark;
    private String Token;
    /**
     * An int rather than a boolean. It reads 0 until set.
     */
    private int IsAuthentication;
    private String LicType;      //驾照类型
    /**
     * Public and without accessors, unlike the other fields, so callers read and set it directly.
     * It starts as false.
     */
    public boolean islogin;

    public String getEnrolRegion() {
        return EnrolRegion;
    }

    public void setEnrolRegion(String enrolRegion) {
        EnrolRegion = enrolRegion;
    }

    public String getEnrolRegionName() {
        return EnrolRegionName;
    }

    public void setEnrolRegionName(String enrolRegionName) {
        EnrolRegionName = enrolRegionName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getProvinceCity() {
        return ProvinceCity;
    }

    public void setProvinceCity(String provinceCity) {
        ProvinceCity = provinceCity;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    /**
     * Stores the token exactly as given, accepting a null or empty value unchanged.
     */
    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getToken() {
        return Token;
    }

    public void setTeacherId(int TeacherId) {
        this.TeacherId = TeacherId;
    }

    /**
     * Returns 0 for a bean whose TeacherId was never set.
     */
    public int getTeacherId() {
        return TeacherId;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPhone() {
        return Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getSex() {
        return Sex;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public int getAge() {
        return Age;
    }

    public void setEnrolArea(String EnrolArea) {
        this.EnrolArea = EnrolArea;
    }

    public String getEnrolArea() {
        return EnrolArea;
    }

    public void setCar(String Car) {
        this.Car = Car;
    }

    public String getCar() {
        return Car;
    }

    public void setServer(String Server) {
        this.Server = Server;
    }

    public String getServer() {
        return Server;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getSignature() {
        return Signature;
    }

    public void setInSchool(String InSchool) {
        this.InSchool = InSchool;
    }

    public String getInSchool() {
        return InSchool;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return Remark;
    }

    public void setLicType(String LicType) {
        this.LicType = LicType;
    }

    public String getLicType() {
        return LicType;
    }

    public void setIsAuthentication(int IsAuthentication) {
        this.IsAuthentication = IsAuthentication;
    }

    public int getIsAuthentication() {
        return IsAuthentication;
    }

    /**
     * Delegates to JsonUtils.toJson, so the text follows that helper's rules rather than a fixed
     * field list. A field added to the class can appear in the output without any change to this
     * method.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
