/*
 * View callbacks for the student detail screen: progress on and off, and completion of a refresh.
 */
package com.cyvaro.coach.student.view;

public interface StudentDetailView {

    /** showProgress **/
    void showProgress();

    /** hideProgress **/
    void hideProgress();

    void completeRefresh();
}
