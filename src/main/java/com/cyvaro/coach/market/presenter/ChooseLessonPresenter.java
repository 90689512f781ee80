/*
 * Loads the lessons to pick from and submits a JSON request to add one.
 */
package com.cyvaro.coach.market.presenter;

import org.json.JSONObject;

public interface ChooseLessonPresenter {
    void subscribeGetLessonList();

    void subscribeAddLesson(JSONObject json);
}
