/*
 * Drives the lesson-picking screen through ChooseLessonModelImpl, with one MySubscriber per
 * request. Both requests show progress on start, and on failure they hide it and show a generic
 * error. On completion they call showSuccess with a code: 5 after loading the list and 4 after
 * adding a lesson.
 */
package com.cyvaro.coach.market.presenter;

import com.cyvaro.coach.common.bean.LessonResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.ChooseLessonModelImpl;
import com.cyvaro.coach.market.view.ChooseLessonView;

import org.json.JSONObject;

public class ChooseLessonPresenterImpl implements ChooseLessonPresenter {

    ChooseLessonModelImpl mChooseLessonModel;
    ChooseLessonView mChooseLessonView;

    /**
     * The model is built here, so each presenter instance has its own ChooseLessonModelImpl.
     */
    public ChooseLessonPresenterImpl(ChooseLessonView chooseLessonView) {
        this.mChooseLessonView = chooseLessonView;
        this.mChooseLessonModel = new ChooseLessonModelImpl();
    }

    @Override
    public void subscribeGetLessonList() {
        mChooseLessonModel.doGetLessonList(new MySubscriber<LessonResult>() {
            @Override
            public void onStart() {
                mChooseLessonView.showProgress();
            }

            @Override
            public void onCompleted() {
                mChooseLessonView.showSuccess(5);
            }

            @Override
            public void onError(Throwable e) {
                mChooseLessonView.hideProgress();
                mChooseLessonView.showErrorMsg();
            }

            @Override
            public void onNext(LessonResult lessonResult) {
                mChooseLessonView.hideProgress();
                // The view receives only the lesson list inside the LessonResult, not the wrapper
                // itself.
                mChooseLessonView.setLessonList(lessonResult.getLessonList());
            }
        });


    }

    @Override
    public void subscribeAddLesson(JSONObject json) {
        // The JSON body is forwarded as given, and the String reply is never read: its arrival
        // alone leads to addLessonList.
        mChooseLessonModel.doAddLesson(json, new MySubscriber<String>() {
            @Override
            public void onStart() {
                mChooseLessonView.showProgress();
            }

            @Override
            public void onCompleted() {
                mChooseLessonView.showSuccess(4);
            }

            @Override
            public void onError(Throwable e) {
                mChooseLessonView.hideProgress();
                mChooseLessonView.showErrorMsg();
            }

            @Override
            public void onNext(String s) {
                mChooseLessonView.hideProgress();
                //添加成功
                mChooseLessonView.addLessonList();
            }
        });

    }

}
