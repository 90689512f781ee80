/*
 * View callbacks for sending messages: progress on and off, a student list, and a JSON array on
 * success.
 */
package com.cyvaro.coach.student.view;

import com.cyvaro.coach.common.bean.StudentBean;

import java.util.List;

import org.json.JSONArray;

public interface SendMsgView {

    void showProgress();

    void hideProgress();

    void add(List<StudentBean> studentEntities);

    void showSuccess(JSONArray array);
}
