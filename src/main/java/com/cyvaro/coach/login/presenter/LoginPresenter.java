/*
 * Actions a login screen triggers: login, profile completion, avatar upload, progress display and
 * releasing subscriptions through unSubscribe.
 */
package com.cyvaro.coach.login.presenter;

public interface LoginPresenter {
    void setProgressBarVisiblity(int visiblity);

    void doLogin(String name, String password);

    void doComplete(String teacherName, String licType, int teachingYears, String avatarUrl);

    void unSubscribe();

    void doUpload(String filePath);
}
