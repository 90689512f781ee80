/*
 * Translates register-screen actions into RegisterModelImpl requests and routes each outcome back
 * to RegisterView. All three requests follow one pattern: onNext passes the payload to a Response
 * callback, onCompleted fires the matching Success callback, and onError logs the failure and
 * shows its message. The presenter holds no state besides the view and the model it builds in its
 * constructor.
 */
package com.cyvaro.coach.login.presenter;

import android.util.Log;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.login.model.RegisterModelImpl;
import com.cyvaro.coach.login.view.RegisterView;

public class RegisterPresenterImpl implements RegisterPresenter{
    RegisterView mRegisterView;
    RegisterModelImpl mRegisterModel;
    public RegisterPresenterImpl(RegisterView registerView){
        mRegisterView = registerView;
        mRegisterModel = new RegisterModelImpl();
    }

    @Override
    public void doGetCodes(int type, String phone, String alicode) {
        // The alicode is passed through untouched. The view's countdown depends on onCodeSuccess,
        // which fires only on completion.
        mRegisterModel.getSmsCode(type, phone,alicode, new MySubscriber<String>() {
            @Override
            public void onCompleted() {
                mRegisterView.onCodeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // toString includes the exception class, unlike the getMessage logging in the
                // other two requests.
                Log.e("ModifyNameView", "onError:" + e.toString());
                mRegisterView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mRegisterView.onCodeResponse(response);
            }
        });
    }
    @Override
    public void doRegister(String phone, String pwd,String sms_code) {
        // The registered UserBean reaches the view through onRegisterResponse, while
        // onRegisterSuccess marks the end of the request.
        mRegisterModel.doRegister(phone,pwd,sms_code,new MySubscriber<UserBean>() {
            @Override
            public void onCompleted() {
                mRegisterView.onRegisterSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ModifyNameView", "onError:" + e.getMessage());
                mRegisterView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(UserBean response) {
                mRegisterView.onRegisterResponse(response);
            }
        });
    }

    @Override
    public void doFindPwd(String phone, String pwd, String sms_code) {
        mRegisterModel.doFindPwd(phone,pwd,sms_code,new MySubscriber<String>() {
            @Override
            public void onCompleted() {
                mRegisterView.onFindSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ModifyNameView", "onError:" + e.getMessage());
                mRegisterView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mRegisterView.onFindResponse(response);
            }
        });
    }
    @Override
    public void setProgressBarVisiblity(int visiblity) {
        mRegisterView.onSetProgressBarVisibility(visiblity);
    }
}
