/*
 * Sends micro-card edits: uploads a picture, saves the card as JSON, loads the feature list and
 * deletes a lesson. Each goes through RetrofitManager.builder(1) with CoachResultFunc mapping the
 * response, and the generic schedule helper runs the call on an IO thread and delivers to the
 * subscriber on the Android main thread. doDelImg fails at once without a request.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.FeatureListResult;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.ImageManager;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditMicroCardModelImpl implements EditMicroCardModel {

    /** The server has no call that deletes an uploaded picture; the editors drop it locally. */
    @Override
    public void doDelImg(String imgUrl, MySubscriber<ImageUrl> subscriber) {
        // onError runs synchronously on the caller's thread, before doDelImg returns.
        subscriber.onError(new UnsupportedOperationException("no delete-image call"));
    }

    @Override
    public void doUploadImg(String imgUrl, MySubscriber<ImageUrl> subscriber) {
        File imgFile = ImageManager.compressBiamp(imgUrl, 80);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
        schedule(RetrofitManager.builder(1).apiService.uploadImage(body)
                .map(new CoachResultFunc<ImageUrl>()), subscriber);
    }

    @Override
    public void doEditMicroCard(JSONObject jsn, MySubscriber<String> subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsn.toString());
        schedule(RetrofitManager.builder(1).apiService.editMicroCard(body)
                .map(new CoachResultFunc<String>()), subscriber);
    }

    @Override
    public void doLoadFeatureList(MySubscriber<FeatureListResult> subscriber) {
        // The feature list is read from the getServerList call.
        schedule(RetrofitManager.builder(1).apiService.getServerList()
                .map(new CoachResultFunc<FeatureListResult>()), subscriber);
    }

    @Override
    public void doDelLesson(int lessonId, MySubscriber<String> subscriber) {
        schedule(RetrofitManager.builder(1).apiService.deleteLesson(lessonId)
                .map(new CoachResultFunc<String>()), subscriber);
    }

    /**
     * Takes an already mapped observable, so T is the payload type the subscriber expects, such as
     * ImageUrl for uploads.
     */
    private <T> void schedule(Observable<T> observable, MySubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void unSubscribe() {
    }
}
