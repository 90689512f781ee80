/*
 * Forwards view actions to a LoginModelImpl it creates itself and turns each model callback into a
 * LoginView call, with a fresh anonymous MySubscriber for every request. The model observes on the
 * Android main thread, so all view calls happen there. On success RxJava calls onNext before
 * onCompleted, so the view gets the payload before the success signal. On failure only
 * showErrorMsg runs.
 */
package com.cyvaro.coach.login.presenter;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.login.model.LoginModel;
import com.cyvaro.coach.login.model.LoginModelImpl;
import com.cyvaro.coach.login.view.LoginView;

/**
 * Login, profile completion and avatar upload; onNext hands the payload to the view and
 * onCompleted reports success, as in the register and bind presenters.
 */
public class LoginPresenterImpl implements LoginPresenter {
    LoginView mLoginView;
    LoginModel mLoginModel;

    public LoginPresenterImpl(LoginView loginView) {
        mLoginView = loginView;
        mLoginModel = new LoginModelImpl();
    }

    @Override
    public void setProgressBarVisiblity(int visiblity) {
        // Passes the value straight to the view; no request depends on it.
        mLoginView.onSetProgressBarVisibility(visiblity);
    }

    @Override
    public void doLogin(String name, String password) {
        mLoginModel.loginRequest(name, password, new MySubscriber<UserBean>() {
            @Override
            public void onCompleted() {
                mLoginView.onLoginSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null for exceptions built without a message, so showErrorMsg
                // must accept null.
                mLoginView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(UserBean userBean) {
                mLoginView.onLoginResponse(userBean);
            }
        });
    }

    @Override
    public void doComplete(String teacherName, String licType, int teachingYears, String avatarUrl) {
        // All four fields pass unchecked to the model, which builds the JSON body.
        mLoginModel.doCompleteUser(teacherName, licType, teachingYears, avatarUrl, new MySubscriber<String>() {
            @Override
            public void onCompleted() {
                mLoginView.onCompleteSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mLoginView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mLoginView.onCompleteResponse(response);
            }
        });
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void doUpload(String filePath) {
        mLoginModel.doUpload(filePath, new MySubscriber<ImageUrl>() {
            @Override
            public void onCompleted() {
                mLoginView.onUploadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mLoginView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(ImageUrl imageUrl) {
                // The ImageUrl handed on here comes from the upload's CoachResultFunc mapping, and
                // onUploadSuccess follows it.
                mLoginView.onUploadResponse(imageUrl);
            }
        });
    }
}
