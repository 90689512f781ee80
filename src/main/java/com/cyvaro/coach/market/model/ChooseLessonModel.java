/*
 * Loads the lesson list as a LessonResult and submits a JSON body to add a lesson, whose String
 * reply goes to the given subscriber, with an unSubscribe hook.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.LessonResult;
import com.cyvaro.coach.common.http.MySubscriber;

import org.json.JSONObject;

public interface ChooseLessonModel {

    void doGetLessonList(MySubscriber<LessonResult> subscriber);

    void doAddLesson(JSONObject json, MySubscriber<String> subscriber);

    void unSubscribe();
}
