/*
 * Presenter contract for account changes. Most methods take only input values and report through a
 * view. doModifyTeacherAge, doModifyEnrolArea and doModifyLicType instead take a caller-supplied
 * MySubscriber that receives the result directly.
 */
package com.cyvaro.coach.my.presenter;

import com.cyvaro.coach.common.http.MySubscriber;

public interface ModifyPresenter {
    /**
     * 设置进度条是否显示
     */
    void setProgressBarVisiblity(int visiblity);

    void doModify(String name);

    /**
     * Age is an int here but a String in ModifyModel.modifyTeacherAge.
     */
    void doModifyTeacherAge(int age, MySubscriber<String> mySubscriber);

    void doModifyEnrolArea(String area, MySubscriber<String> mySubscriber);

    void doModifyLicType(String licType, MySubscriber<String> mySubscriber);

    void doModifyHead(String url);

    void doModifyPhone(String phone, String password, String sms_code);

    void doModifyPwd(String password, String new_password);

    void doModifySign(String signature);

    void doGetSmsCode(int type,String telephone, String ip);

    void doUpload(String url);

    void addAuthentication(String idImg, String coachPaperworkImg, String coachCarImg, String coachImg);

    void getAuthentication();

    void logout();
    void unSubscribe();
}
