/*
 * View callbacks for progress, error text, and login, completion and upload results; login
 * delivers a UserBean, upload an ImageUrl.
 */
package com.cyvaro.coach.login.view;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.UserBean;

public interface LoginView {
    void onSetProgressBarVisibility(int visibility);

    void showErrorMsg(String msg);

    void onLoginSuccess();

    void onLoginResponse(UserBean userBean);

    void onCompleteSuccess();

    void onCompleteResponse(String response);

    void onUploadResponse(ImageUrl url);

    void onUploadSuccess();


}
