/*
 * Presenter for the student search screen. It forwards its two calls to a SearchStudentModelImpl
 * it creates and passes results to a SearchStudentView. The list query passes each emitted list to
 * the view's add method. When online, updating serializes the student to a JSON array and reports
 * updateComplete with flag 1 on success. When offline, it reports flag 0 at once without
 * contacting the server.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.SearchModel;
import com.cyvaro.coach.student.model.SearchStudentModelImpl;
import com.cyvaro.coach.student.view.SearchStudentView;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * Backs the search screen with the search model.
 */
public class SearchStudentPresentImp implements SearchPresenter{
    public SearchStudentView searchView;
    SearchModel searchStudentModel;
    public SearchStudentPresentImp(SearchStudentView searchView) {
        this.searchView = searchView;
        searchStudentModel=new SearchStudentModelImpl();
    }

    @Override
    public void queryStudentList(Context context) {
        // Progress is hidden on completion; an error hides it with a failure message, and the
        // view keeps its previous list. The context argument is not used.
        searchStudentModel.queryStudentList(new MySubscriber<List<StudentBean>>() {

            @Override
            public void onCompleted() {
                searchView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // The message is the throwable's toString, so it includes the exception class
                // name. hideProgress is not called on this path.
                searchView.showLoadFailMsg(e.toString());
            }

            @Override
            public void onNext(List<StudentBean> list) {
                searchView.add(list);
                LogUtil.e("contact", list);
            }
        });
    }

    @Override
    public void updateStudent(final Context context, final StudentBean studentBean) {
        if (!NetWorkUtil.isConnected(context)) {
            //没有网络
            searchView.updateComplete(studentBean,0);
            return;
        }
        JSONArray array = JsonUtils.getStudentArray(studentBean);
        searchStudentModel.updateStudent(array, new MySubscriber<String>() {
            @Override
            public void onStart() {
                // Progress starts only when the request is subscribed, which is after the
                // connectivity check and serialization.
                searchView.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed update shows the same message call as the list query. updateComplete is
                // not called, so the view gets no flag for a failed update.
                searchView.showLoadFailMsg(e.toString());
            }

            @Override
            public void onNext(String data) {
                //有网络，插入成功
                searchView.updateComplete(studentBean,1);
            }
        });
    }
}
