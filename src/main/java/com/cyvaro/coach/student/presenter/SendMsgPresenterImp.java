package com.cyvaro.coach.student.presenter;

import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.SearchStudentModelImpl;
import com.cyvaro.coach.student.view.SendMsgView;

import java.util.List;

/**
 * Reuses the search model's student query. onNext reaches the view, and an error hides the
 * progress the screen shows; completion is ignored.
 */
public class SendMsgPresenterImp implements SendMsgPresenter{

    private SendMsgView view;
    private SearchStudentModelImpl model;

    public SendMsgPresenterImp(SendMsgView view) {
        this.view = view;
        model = new SearchStudentModelImpl();
    }

    @Override
    public void queryStudentList (){

        model.queryStudentList(new MySubscriber<List<StudentBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
            }

            @Override
            public void onNext(List<StudentBean> list) {
                view.add(list);
            }
        });

    }
}
