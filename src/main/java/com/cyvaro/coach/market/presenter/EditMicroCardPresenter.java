/*
 * Loads the feature list, saves card edits from JSON, and uploads an image tagged with an image
 * type.
 */
package com.cyvaro.coach.market.presenter;

import org.json.JSONObject;

public interface EditMicroCardPresenter {
    void subscribeFeatureList();
    void subscribeEditCard(JSONObject jsn);

    void subscribeUploadImg(int imgType, String imgPath);



}
