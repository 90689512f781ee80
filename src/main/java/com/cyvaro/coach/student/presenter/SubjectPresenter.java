/*
 * Contract for loading student lists by type id from local storage or the network, and for sending
 * an update or an approval of one student.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.StudentBean;

public interface SubjectPresenter {

    void loadDataFromDb(int typeId);

    void loadDataFromNetWork(String lastUpdate, int typeId);

    void unSubscribe();

    void updateStudent(Context context, StudentBean studentBean);

    void agreeStudent(Context context, StudentBean studentBean);
}
