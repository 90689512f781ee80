/*
 * Connects the micro card editor to EditMicroCardModelImpl for three requests: loading the feature
 * list, saving the card and uploading an image. Each request shows progress on start and passes
 * the throwable's message to the view on error. Each reports completion with showSuccess code 1, 2
 * or 4 respectively. For the feature list and the upload, onNext hands over the result before
 * hiding progress.
 */
package com.cyvaro.coach.market.presenter;

import com.cyvaro.coach.common.bean.FeatureListResult;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.EditMicroCardModelImpl;
import com.cyvaro.coach.market.view.EditMicroCardView;
import com.cyvaro.coach.utils.LogUtil;

import org.json.JSONObject;

public class EditMicroCardPresenterImpl implements EditMicroCardPresenter {

    EditMicroCardModelImpl mEditMicroCardModel;
    EditMicroCardView mEditMicroCardView;

    public EditMicroCardPresenterImpl(EditMicroCardView editMicroCardView) {

        this.mEditMicroCardView = editMicroCardView;
        this.mEditMicroCardModel = new EditMicroCardModelImpl();
    }

    @Override
    public void subscribeFeatureList() {
        mEditMicroCardModel.doLoadFeatureList(new MySubscriber<FeatureListResult>() {
            @Override
            public void onStart() {
                mEditMicroCardView.showProgress();
            }

            @Override
            public void onCompleted() {
                mEditMicroCardView.showSuccess(1);
            }

            @Override
            public void onError(Throwable e) {
                mEditMicroCardView.hideProgress();
                // Throwable.getMessage can return null, so the view may receive a null message
                // here and in the other error callbacks.
                mEditMicroCardView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(FeatureListResult featureListResult) {
                LogUtil.e("####", featureListResult.toString());
                // Only the server list inside FeatureListResult reaches the view.
                mEditMicroCardView.setFeatureList(featureListResult.getServerList());
                mEditMicroCardView.hideProgress();
            }
        });
    }

    @Override
    public void subscribeEditCard(JSONObject jsn) {
        // The JSON is sent as given; the String reply is ignored, and its arrival only hides the
        // progress indicator.
        mEditMicroCardModel.doEditMicroCard(jsn, new MySubscriber<String>() {
            @Override
            public void onStart() {
                mEditMicroCardView.showProgress();
            }

            @Override
            public void onCompleted() {
                mEditMicroCardView.showSuccess(2);
            }

            @Override
            public void onError(Throwable e) {
                mEditMicroCardView.hideProgress();
                mEditMicroCardView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                mEditMicroCardView.hideProgress();
            }
        });
    }

    /**
     * imgType is final because the anonymous subscriber reads it later. It is not sent to the
     * model; it is only echoed back to uploadResponse with the returned URL, so the view can tell
     * uploads apart.
     */
    @Override
    public void subscribeUploadImg(final int imgType, String imgPath) {
        mEditMicroCardModel.doUploadImg(imgPath, new MySubscriber<ImageUrl>() {
            @Override
            public void onStart() {
                mEditMicroCardView.showProgress();
            }

            @Override
            public void onCompleted() {
                mEditMicroCardView.showSuccess(4);
            }

            @Override
            public void onError(Throwable e) {
                mEditMicroCardView.hideProgress();
                mEditMicroCardView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(ImageUrl response) {
                mEditMicroCardView.uploadResponse(imgType, response.getImageUrl());
                mEditMicroCardView.hideProgress();
            }
        });
    }

}
