/*
 * Declares local student queries, returning either a list or a single bean, and sending student
 * changes as a JSON array.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.MySubscriber;

import java.util.List;

import org.json.JSONArray;

public interface SearchModel {

    public void queryStudentList(MySubscriber<List<StudentBean>> subscriber);

    public void queryStudentInfoById(String stuId,MySubscriber<StudentBean> subscriber);


    void updateStudent(JSONArray jsonArray,MySubscriber<String> subscriber);
}
