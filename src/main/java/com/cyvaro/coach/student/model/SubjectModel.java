/*
 * Sets out the contract for the student screens: fetching students by type id from the server or
 * the local database, posting student and note changes as JSON, and cancelling a tracked
 * subscription. Every result goes to the MySubscriber that is passed in.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.http.MySubscriber;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SubjectModel {

    void getStudentList(String dateTime, int typeId, MySubscriber<StudentResult> mySubscriber);

    void loadDataFromDb(int typeId, MySubscriber<List<StudentBean>> subscriber);

    void unSubscribe();

    void operateData(JSONObject jsonObject, MySubscriber<String> subscriber);

    void moveStudent(JSONObject jsonObject, MySubscriber<String> subscriber);

    void updateStudent(JSONArray jsonArray, MySubscriber<String> subscriber);

    void agreeStudent(StudentBean studentBean, Note note, MySubscriber<String> subscriber);

}
