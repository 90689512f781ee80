/*
 * Declares the view callbacks for switching the shown fragment by index and for receiving the
 * latest version data.
 */
package com.cyvaro.coach.main.view;

import com.cyvaro.coach.main.model.VersionBean;

public interface MainView {
    void switchFragment(int currentItem);

    void getLastVersion(VersionBean versionBean);
}
