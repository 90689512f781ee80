/*
 * Lesson list response with a TotalCount and the LessonList of CardLessonBean entries, filled by
 * Gson from the same-named keys.
 */
package com.cyvaro.coach.common.bean;

import com.google.gson.Gson;

import java.util.List;

public class LessonResult {
    private int TotalCount;
    private List<CardLessonBean> LessonList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<CardLessonBean> getLessonList() {
        return LessonList;
    }

    public void setLessonList(List<CardLessonBean> lessonList) {
        LessonList = lessonList;
    }

    @Override
    public String toString() {
        // Serializes the whole object, including each lesson, back to JSON.
        return new Gson().toJson(this);
    }
}
