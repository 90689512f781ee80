/*
 * Contract for account creation and password reset. Both take an SMS code that getSmsCode
 * requests, and every call reports asynchronously through a MySubscriber.
 */
package com.cyvaro.coach.login.model;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;

public interface RegisterModel {
    void getSmsCode(int type, String phone, String alicode, MySubscriber<String> subscriber);

    void doRegister(String mobile, String password, String smsCode, MySubscriber<UserBean> subscriber);

    void doFindPwd(String mobile, String password, String smsCode, MySubscriber<String> subscriber);
}
