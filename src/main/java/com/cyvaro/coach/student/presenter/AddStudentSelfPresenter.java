/*
 * Declares the calls for the screen where a coach adds a student: uploading an avatar, updating a
 * student's data, and adding a new student.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.StudentBean;

public interface AddStudentSelfPresenter {
    //上传图片
    void uploadAvatar(String imgPath);

    //更新学员资料
    void updateStudent(Context context, int mode, StudentBean studentBean);

    //增加学员
    void addStudent(Context context, int mode, StudentBean studentBean);

}
