/*
 * Callbacks a view implements to receive progress visibility, error text, and the results of code,
 * modify and logout requests.
 */
package com.cyvaro.coach.my.view;

public interface ModifyView {
    void onSetProgressBarVisibility(int visibility);

    void showErrorMsg(String result);

    void onCodeSuccess();

    void onCodeResponse(String result);

    void onModifySuccess();

    void onModifyResponse(String result);

    void onLoginOutSuccess();

    void onLoginOutResponse(String loginout);
}
