/*
 * Actions for the register and password-reset screens: request an SMS code, register, reset the
 * password and toggle progress.
 */
package com.cyvaro.coach.login.presenter;

public interface RegisterPresenter {
    void doGetCodes(int type, String phone, String code);
    void doRegister(String phone,String pwd,String code);
    void doFindPwd(String phone,String pwd,String code);
    void setProgressBarVisiblity(int visiblity);

}
