/*
 * Declares syncing notes and students from maps of JSON arrays, loading student data from the
 * network since a last sync time, and a combined sync that reports an integer.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.http.MySubscriber;

import java.util.Map;

import org.json.JSONArray;

public interface StudentMainModel {

    void SyncNotes(Map<String, JSONArray> map,MySubscriber<String> subscriber);
    void SyncStudent(Map<String, JSONArray> map,MySubscriber<String> subscriber);

    void loadDataFromNet(String lastSync_time, MySubscriber<StudentResult> subscriber);

    void SysnData(Map<String, JSONArray> stuMap, Map<String, JSONArray> noteMap, MySubscriber<Integer> mySubscriber);
}
