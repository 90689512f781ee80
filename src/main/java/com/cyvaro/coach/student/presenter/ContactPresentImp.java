/*
 * Presenter for the add-from-contacts screen. It wraps a ContactsModelImpl it creates and forwards
 * results to the view. Loading passes contact entries straight to the view's add method. Adding
 * sends a prepared JSON array and, on success, hands that same array back to showSuccess.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.ContactsModelImpl;
import com.cyvaro.coach.student.view.AddStudentByContactView;
import com.cyvaro.coach.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * Loads contact entries and bulk-adds chosen contacts as students. An error of either call hides
 * the progress; a failed add also shows the failure.
 */
public class ContactPresentImp {
    public AddStudentByContactView  contactView;
    ContactsModelImpl contactsModel;
    public ContactPresentImp(AddStudentByContactView contactView) {
        this.contactView = contactView;
        contactsModel=new ContactsModelImpl();
    }
    /**
     * Progress is hidden in onCompleted, and in onError, where the view gets no data.
     */
    public void subscire(Context context){
        contactsModel.loadData(context,new MySubscriber<List<StudentEntity>>() {

            @Override
            public void onCompleted() {
                contactView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                contactView.hideProgress();
            }

            @Override
            public void onNext(List<StudentEntity> contactEntities) {
                LogUtil.e("contact", contactEntities);
                contactView.add(contactEntities);
            }
        });

    }

    /**
     * The array must already be in the form the model expects. It is final so that onNext can
     * return the same instance to the view.
     */
    public void addStudent(final JSONArray array){
        contactsModel.addStudent(array, new MySubscriber<String>() {
            @Override
            public void onStart() {
                contactView.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // This error path calls only showErrorTip, always with mode 0; hideProgress is not
                // called here.
                contactView.showErrorTip(0);
            }

            @Override
            public void onNext(String s) {
                // Success returns the array that was sent, not the server's reply string.
                contactView.showSuccess(array);
            }
        });
    }


}
