/*
 * View callbacks for the main student screen: a sync result code, progress, load completion and a
 * load error message.
 */
package com.cyvaro.coach.student.view;

public interface StudentMainView {


    void syscnComplete(int code);

    void showProgress();

    void loadDataComplete();

    void loadError(String msg);
}
