/*
 * Declares the single call the send-message screen uses to load students.
 */
package com.cyvaro.coach.student.presenter;

public interface SendMsgPresenter {

    void queryStudentList();
}
