/*
 * Declares the search screen's presenter calls: loading the student list and updating one student.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.StudentBean;

public interface SearchPresenter {

    void queryStudentList(Context context);

    void updateStudent(Context context,StudentBean bean);
}
