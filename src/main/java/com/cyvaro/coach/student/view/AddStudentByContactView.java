/*
 * View callbacks for adding students from contacts: progress on and off, the student entities, a
 * JSON array on success, and an integer error mode.
 */
package com.cyvaro.coach.student.view;

import com.cyvaro.coach.common.bean.StudentEntity;

import java.util.List;

import org.json.JSONArray;

public interface AddStudentByContactView {

    void showProgress();

    void hideProgress();

    void add(List<StudentEntity> studentEntities);

    void showSuccess(JSONArray array);

    void showErrorTip(int mode);
}
