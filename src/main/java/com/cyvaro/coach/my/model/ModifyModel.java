/*
 * Contract for account operations: profile field updates, phone and password changes, SMS codes,
 * password recovery, avatar upload, submitting and fetching authentication, and logout. Every
 * method returns void and takes a MySubscriber, so results reach the caller only through that
 * subscriber's callbacks. Most deliver a String; uploadAvatar delivers an ImageUrl and
 * getAuthentication an Authentication.
 */
package com.cyvaro.coach.my.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.my.bean.Authentication;

public interface ModifyModel {
    void modifyName(String nickname, MySubscriber<String> mySubscriber);
    /**
     * Age arrives as text; ModifyPresenterImpl converts its int argument by string concatenation
     * before calling this.
     */
    void modifyTeacherAge(String age, MySubscriber<String> mySubscriber);
    void modifyEnrolArea(String area, MySubscriber<String> mySubscriber);
    void modifyLicType(String licType, MySubscriber<String> mySubscriber);
    void modifyAvatar(String photo_img, MySubscriber<String> mySubscriber);
    void modifyPhone(String phone, String password, String sms_code,MySubscriber<String> mySubscriber);
    void modifyPwd(String password, String new_password, MySubscriber<String> mySubscriber);
    void modifySign(String signature, MySubscriber<String> mySubscriber);
    void getSmsCode(int type,String telephone, String ip,MySubscriber<String> mySubscriber);
    void findPwd(String telephone,String sms_code,String new_password,MySubscriber<String> mySubscriber);
    void uploadAvatar(String url,MySubscriber<ImageUrl> mySubscriber);
    void addAuthentication(String idImg,String coachPaperworkImg,String coachCarImg,String coachImg,MySubscriber<String> mySubscriber);
    void getAuthentication(MySubscriber<Authentication> mySubscriber);
    void loginout(MySubscriber<String> mySubscriber);

}
