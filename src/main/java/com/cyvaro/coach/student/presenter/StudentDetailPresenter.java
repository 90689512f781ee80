/*
 * Declares the student detail presenter: deleting a student, plus an unsubscribe hook.
 */
package com.cyvaro.coach.student.presenter;

import com.cyvaro.coach.common.bean.StudentBean;

public interface StudentDetailPresenter {
    public void deleteStudent(StudentBean studentBean);

    void unSubscribe();
}
