/*
 * View callbacks for progress visibility, error text, code request results, and a bind result
 * carrying a UserBean.
 */
package com.cyvaro.coach.login.view;

import com.cyvaro.coach.common.bean.UserBean;

public interface BindCountView {
    void onSetProgressBarVisibility(int visibility);

    void showErrorMsg(String msg);

    void onCodeResponse(String response);

    void onCodeSuccess();

    void bindSuccess(UserBean userBean);
}
