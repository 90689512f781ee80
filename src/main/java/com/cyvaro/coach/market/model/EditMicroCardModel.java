/*
 * Backend calls for editing a micro card: upload or delete an image with an ImageUrl reply, save
 * the card from a JSON object, load the feature list and delete a lesson by id. Every result is
 * pushed to the caller's MySubscriber.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.FeatureListResult;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.http.MySubscriber;

import org.json.JSONObject;

public interface EditMicroCardModel {
    void doDelImg(String imgUrl, MySubscriber<ImageUrl> subscriber);

    void doUploadImg(String imgUrl, MySubscriber<ImageUrl> subscriber);

    void doEditMicroCard(JSONObject jsn, MySubscriber<String> subscriber);

    void doLoadFeatureList(MySubscriber<FeatureListResult> subscriber);

    void doDelLesson(int lessonId, MySubscriber<String> subscriber);


    void unSubscribe();
}
