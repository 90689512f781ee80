/*
 * View callbacks reporting completion, upload success, a completion response, or error text.
 */
package com.cyvaro.coach.login.view;

public interface CompleteView {
    void onCompleteSuccess();

    void showErrorMsg(String msg);

    void onCompleteResponse();

    void onUploadSuccess();


}
