/*
 * View callbacks for student search: the result list, a failure message, an updated student with
 * its sync flag, and progress on and off.
 */
package com.cyvaro.coach.student.view;

import com.cyvaro.coach.common.bean.StudentBean;

import java.util.List;

public interface SearchStudentView {

    void add(List<StudentBean> list);

    void showLoadFailMsg(String msg);

    void updateComplete(StudentBean studentBean, int isSync);

    void showProgress();

    void hideProgress();
}
