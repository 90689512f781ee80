/*
 * Handles student deletion for the detail screen. The student is serialized to a JSON array and
 * sent through the detail model. Only after the server replies are the student and its notes
 * removed from the local LitePal database. unSubscribe does nothing.
 */
package com.cyvaro.coach.student.presenter;

import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.StudentDetailModel;
import com.cyvaro.coach.student.model.StudentDetailModelImpl;
import com.cyvaro.coach.student.view.StudentDetailView;
import com.cyvaro.coach.utils.JsonUtils;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

public class StudentDetailPresenterImp implements StudentDetailPresenter {

    StudentDetailView detailView ;
    StudentDetailModel detailModel;
    public StudentDetailPresenterImp(StudentDetailView detailView) {
        this.detailView = detailView;
        detailModel =new StudentDetailModelImpl();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void deleteStudent(final StudentBean studentBean) {
        JSONArray array = JsonUtils.getStudentArray(studentBean);
        detailModel.operateData(array, new MySubscriber<String>() {

            @Override
            public void onStart() {
                detailView.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failure only hides the progress, and the view gets no message.
                detailView.hideProgress();
            }

            @Override
            public void onNext(String data) {
                // Both tables are matched by StudentId, so every note of that student is deleted
                // with it. A failed request leaves local data untouched.
                DataSupport.deleteAll(StudentBean.class,"StudentId = ?",studentBean.getStudentId());
                DataSupport.deleteAll(Note.class,"StudentId = ?",studentBean.getStudentId());
                detailView.completeRefresh();
            }
        });

    }
}
