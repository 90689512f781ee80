/*
 * Contract for login and profile completion. Credentials are read through getters, and each
 * network call (login, profile update, image upload) reports its typed result through a
 * MySubscriber callback instead of returning it.
 */
package com.cyvaro.coach.login.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;

public interface LoginModel {
    //Login
    String getName();

    String getPwd();

    void loginRequest(String username, String password, MySubscriber<UserBean> subscriber);

    //CompleteUserInfo
    void doCompleteUser(String teacherName, String licType, int teachingYears, String avatarUrl, MySubscriber<String> subscriber);

    void doUpload(String filePath, MySubscriber<ImageUrl> subscriber);
}
