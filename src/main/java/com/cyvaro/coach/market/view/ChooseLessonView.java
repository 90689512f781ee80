/*
 * Callbacks for progress, errors, a CardLessonBean list, typed success, and an argument-free
 * addLessonList signal.
 */
package com.cyvaro.coach.market.view;

import com.cyvaro.coach.common.bean.CardLessonBean;

import java.util.List;

public interface ChooseLessonView {
    void showProgress();
    void hideProgress();
    void showErrorMsg();
    void setLessonList(List<CardLessonBean> lessonList);
    void showSuccess(int successType);
    void addLessonList();
}
