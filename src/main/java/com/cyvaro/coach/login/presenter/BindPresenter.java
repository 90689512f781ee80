package com.cyvaro.coach.login.presenter;

public interface BindPresenter {
    void doGetCodes(int type, String phone, String code);

    /**
     * The second argument is forwarded as the SMS code, not as a password.
     */
    void doBindPhone(String phone, String pwd);
}
