/*
 * Contract for phone binding: request an SMS code, then bind the phone with it, with each result
 * delivered through a MySubscriber.
 */
package com.cyvaro.coach.login.model;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;

public interface BindModel {
    void getSmsCode(int type, String phone, String alicode, MySubscriber<String> mySubscriber);

    void bindPhone(String phone, String smsCode, MySubscriber<UserBean> mySubscriber);
}
