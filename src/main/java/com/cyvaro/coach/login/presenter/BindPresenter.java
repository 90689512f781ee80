/*
 * View-facing actions for binding a phone: request a code, then bind.
 */
package com.cyvaro.coach.login.presenter;

public interface BindPresenter {
    void doGetCodes(int type, String phone, String code);

    void doBindPhone(String phone, String smsCode);
}
