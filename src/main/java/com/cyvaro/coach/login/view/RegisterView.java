/*
 * View callbacks for progress, error text, and register, code and find results; register delivers
 * a UserBean, the others a string or nothing.
 */
package com.cyvaro.coach.login.view;

import com.cyvaro.coach.common.bean.UserBean;

public interface RegisterView {
    void onSetProgressBarVisibility(int visibility);

    void showErrorMsg(String msg);

    void onRegisterSuccess();

    void onRegisterResponse(UserBean userBean);

    void onCodeSuccess();

    void onCodeResponse(String response);

    void onFindSuccess();

    void onFindResponse(String response);
}
