/*
 * Bridges the bind-phone screen and its model. Each view action becomes a model request, and the
 * subscriber passed with it maps the request's outcome back onto BindCountView callbacks. The
 * presenter keeps no state beyond the view it was given and the BindModelImpl it creates itself.
 */
package com.cyvaro.coach.login.presenter;

import android.util.Log;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.login.model.BindModel;
import com.cyvaro.coach.login.model.BindModelImpl;
import com.cyvaro.coach.login.view.BindCountView;

public class BindPresenterImpl implements BindPresenter {
    BindModel model;
    BindCountView view;

    public BindPresenterImpl(BindCountView view) {
        this.view = view;
        this.model = new BindModelImpl();
    }

    @Override
    public void doGetCodes(int type, String phone, String code) {
        // Success is signalled from onCompleted, not onNext, so the view's countdown starts when
        // the request finishes. onNext only hands over the raw response text.
        model.getSmsCode(type, phone, code, new MySubscriber<String>() {
            @Override
            public void onCompleted() {
                view.onCodeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ModifyNameView", "onError:" + e.toString());
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                view.onCodeResponse(response);
            }
        });
    }

    @Override
    public void doBindPhone(String phone, String sms_code) {
        // Here the outcome is driven by onNext, which delivers the bound UserBean. onCompleted
        // does nothing, so bindSuccess runs once per emitted user.
        model.bindPhone(phone, sms_code, new MySubscriber<UserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(UserBean userInfo) {
                view.bindSuccess(userInfo);
            }
        });
    }
}
