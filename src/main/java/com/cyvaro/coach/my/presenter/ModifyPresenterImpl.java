/*
 * Bridges ModifyView and ModifyModelImpl: each operation calls one model method and wraps the view
 * updates in an anonymous MySubscriber. The wiring is uniform: onNext forwards the response as a
 * String to a view response method, onCompleted signals success, and onError logs the throwable
 * and passes its message to showErrorMsg. The model is created in the constructor and the view is
 * kept for the presenter's lifetime, so every callback reaches the same view instance. Three
 * methods instead hand the caller's own subscriber straight to the model and never touch the view.
 */
package com.cyvaro.coach.my.presenter;

import android.util.Log;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.my.bean.Authentication;
import com.cyvaro.coach.my.model.ModifyModelImpl;
import com.cyvaro.coach.my.view.ModifyView;

public class ModifyPresenterImpl implements ModifyPresenter {

    /**
     * Target of every callback here; set in the constructor and not reassigned in this class.
     */
    ModifyView mModifyView;
    /**
     * Typed as the concrete ModifyModelImpl, not the ModifyModel interface, and created by this
     * presenter.
     */
    ModifyModelImpl mModifyModel;

    public ModifyPresenterImpl(ModifyView modifyView) {
        this.mModifyView = modifyView;
        mModifyModel = new ModifyModelImpl();
    }

    @Override
    public void setProgressBarVisiblity(int visiblity) {
        // Forwards the int unchanged; its meaning is left to the view.
        mModifyView.onSetProgressBarVisibility(visiblity);
    }


    @Override
    public void doModify(String name) {
        // onNext hands the response text to the view through onModifyResponse, and onCompleted
        // reports success through onModifySuccess.
        mModifyModel.modifyName(name, new MySubscriber<String>() {


            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                // Logs the full throwable text under the tag "####" but shows the view only
                // getMessage(), which can be null.
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onModifyResponse(response);
            }
        });
    }

    @Override
    public void doModifyTeacherAge(int age, MySubscriber<String> myScriber) {
        // Concatenation turns the int into decimal text, so 5 becomes "5"; the result goes to the
        // caller's subscriber, not to mModifyView.
        mModifyModel.modifyTeacherAge(age+"",myScriber);
    }

    @Override
    public void doModifyEnrolArea(String area, MySubscriber<String> myScriber) {
        mModifyModel.modifyEnrolArea(area,myScriber);
    }

    @Override
    public void doModifyLicType(String licType, MySubscriber<String> myScriber) {
        // Same pass-through as the two methods above, with no view callbacks.
        mModifyModel.modifyLicType(licType, myScriber);
    }

    @Override
    public void doModifyHead(String imgUrl) {
        // Sends the given URL as the new avatar value; doUpload is the separate call that uploads
        // an image and reports back its URL string.
        mModifyModel.modifyAvatar(imgUrl, new MySubscriber<String>() {


            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onModifyResponse(response);
            }
        });
    }

    @Override
    public void doModifyPhone(String phone, String password, String sms_code) {
        mModifyModel.modifyPhone(phone, password,sms_code , new MySubscriber<String>() {


            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onModifyResponse(response);
            }
        });
    }

    @Override
    public void doModifyPwd(String password, String new_password) {
        mModifyModel.modifyPwd(password, new_password,new MySubscriber<String>() {


            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onModifyResponse(response);
            }
        });
    }

    @Override
    public void doModifySign(String signature) {
        mModifyModel.modifySign(signature, new MySubscriber<String>() {


            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onModifyResponse(response);
            }
        });
    }

    @Override
    public void doGetSmsCode(int type,String telephone, String ip) {
        // Uses onCodeSuccess and onCodeResponse instead of the modify callbacks, so the view can
        // tell an SMS request apart from a profile change.
        mModifyModel.getSmsCode(type,telephone, ip, new MySubscriber<String>() {


            @Override
            public void onCompleted() {
                mModifyView.onCodeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onCodeResponse(response);
            }
        });
    }



    @Override
    public void doUpload(String imgUrl) {
        // The model yields an ImageUrl; onNext unwraps it with getImageUrl so the view gets a
        // plain string through onModifyResponse, like the other operations.
        mModifyModel.uploadAvatar(imgUrl, new MySubscriber<ImageUrl>() {


            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(ImageUrl response) {
                mModifyView.onModifyResponse(response.getImageUrl());
            }
        });
    }

    @Override
    public void addAuthentication(String IdImg, String CoachPaperworkImg, String CoachCarImg, String CoachImg) {
        // The four image strings keep the model's parameter order: ID, paperwork, car, coach.
        mModifyModel.addAuthentication(IdImg, CoachPaperworkImg, CoachCarImg, CoachImg,new MySubscriber<String>() {

            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onModifyResponse(response);
            }
        });
    }

    @Override
    public void getAuthentication() {
        // The record reaches the view as JSON text through Authentication.toString, via the same
        // onModifyResponse the update calls use, so the callback alone does not show which request
        // answered.
        mModifyModel.getAuthentication(new MySubscriber<Authentication>() {
            @Override
            public void onCompleted() {
                mModifyView.onModifySuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(Authentication response) {
                mModifyView.onModifyResponse(response.toString());
            }
        });
    }

    @Override
    public void logout() {
        // Logout reports through onLoginOutResponse and onLoginOutSuccess; only its errors share
        // showErrorMsg with the other operations.
        mModifyModel.loginout(new MySubscriber<String>() {
            @Override
            public void onCompleted() {
                mModifyView.onLoginOutSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("####", "onError:" + e.toString());
                mModifyView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                mModifyView.onLoginOutResponse(response);
            }
        });
    }

    @Override
    public void unSubscribe() {

    }
}
