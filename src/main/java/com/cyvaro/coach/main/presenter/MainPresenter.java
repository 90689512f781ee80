/*
 * Main screen presenter contract: switch by id and request version data.
 */
package com.cyvaro.coach.main.presenter;

public interface MainPresenter {
    void switchRadioButton(int id);

    void getVersion(int appId);
}
