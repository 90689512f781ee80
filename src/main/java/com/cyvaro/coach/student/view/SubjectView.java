/*
 * View callbacks for a subject's student list: a failure message, an updated student with its sync
 * flag, the list itself and completion of a refresh.
 */
package com.cyvaro.coach.student.view;

import com.cyvaro.coach.common.bean.StudentBean;

import java.util.List;

public interface SubjectView {

    void showLoadFailMsg(String msg);

    void updateComplete(StudentBean studentBean, int isSync);

    void setList(List<StudentBean> list);

    void refreshComplete();
}
