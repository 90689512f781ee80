/*
 * Connects MainView to MainModel. Tab switching is forwarded straight to the view, and version
 * requests go to a MainModelImpl with a subscriber that hands any non-null VersionBean to
 * MainView.getLastVersion.
 */
package com.cyvaro.coach.main.presenter;

import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.main.model.MainModel;
import com.cyvaro.coach.main.model.MainModelImpl;
import com.cyvaro.coach.main.model.VersionBean;
import com.cyvaro.coach.main.view.MainView;

public class MainPresenterImp implements MainPresenter {
    private MainView mainView;
    private MainModel model;
    public MainPresenterImp(MainView mainView){
        this.mainView = mainView;
        // The model is built here, so each presenter owns its own MainModelImpl.
        this.model = new MainModelImpl();
    }
    @Override
    public void switchRadioButton(int id) {
        mainView.switchFragment(id);
    }

    @Override
    public void getVersion(int appId) {
        model.getVersion(appId, new MySubscriber<VersionBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(VersionBean object) {
                if (object!=null){
                    mainView.getLastVersion(object);
                }

            }
        });
    }
}
