/*
 * Declares the student requests: syncing a student JSON array for an operation type, uploading an
 * avatar image, and agreeing to a student together with a note. Each request reports through a
 * MySubscriber.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.MySubscriber;

import org.json.JSONArray;

public interface AddStudentBySelfModel {
    //同步学员资料到服务器
    void operateStudent(int operateType,JSONArray array, MySubscriber<String> subscriber);

    void uploadAvatar(String imgUri, MySubscriber<ImageUrl> subscriber);

    void agreeStudent(StudentBean bean, Note note, MySubscriber<String> subscriber);

}
