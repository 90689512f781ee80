/*
 * Presenter that forwards each request to a SubjectModelImpl it builds itself and passes the
 * asynchronous results to the SubjectView given at construction. Each call hands the model an
 * anonymous MySubscriber, and every onError shows the throwable's text through showLoadFailMsg. On
 * success the view gets setList, refreshComplete or updateComplete. updateStudent and agreeStudent
 * check connectivity first: offline they report updateComplete with 0 and make no request, while
 * online they report 1 once the model emits a value. agreeStudent also builds a Note describing
 * how the student was added, and saves it locally only when offline.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.SubjectModel;
import com.cyvaro.coach.student.model.SubjectModelImpl;
import com.cyvaro.coach.student.view.SubjectView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.NetWorkUtil;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public class SubjectPresenterImpl implements SubjectPresenter {

    /**
     * Assigned once in the constructor and shared by every request this presenter makes.
     */
    private SubjectModel subjectModel;
    private SubjectView subjectView;

    public SubjectPresenterImpl(SubjectView subjectView) {
        this.subjectView = subjectView;
        this.subjectModel = new SubjectModelImpl();
    }

    @Override
    public void loadDataFromDb(int typeId) {
        // Whatever list onNext delivers goes straight to the view, unchanged.
        subjectModel.loadDataFromDb(typeId, new MySubscriber<List<StudentBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                subjectView.showLoadFailMsg(e.toString());
            }

            @Override
            public void onNext(List<StudentBean> list) {
                subjectView.setList(list);
            }
        });
    }

    @Override
    public void loadDataFromNetWork(String lastUpdate, final int typeId) {
        // Success and error both end the refresh indicator; an error also shows a message. The
        // StudentResult itself is not handed to the view.
        subjectModel.getStudentList(lastUpdate, typeId, new MySubscriber<StudentResult>() {

            @Override
            public void onBegin() {
                // Only delegates, so start-of-request behaviour is whatever MySubscriber does.
                super.onBegin();
            }

            @Override
            public void onNext(StudentResult result) {
                subjectView.refreshComplete();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                subjectView.showLoadFailMsg(e.toString());
            }
        });
    }

    /**
     * The presenter keeps no reference to the subscribers it creates, so this call has nothing to
     * act on.
     */
    @Override
    public void unSubscribe() {

    }

    @Override
    public void updateStudent(Context context, final StudentBean studentBean) {
        if (!NetWorkUtil.isConnected(context)) {
            subjectView.updateComplete(studentBean, 0);
        } else {
            // The single student is sent as a JSONArray built by JsonUtils.
            JSONArray json = JsonUtils.getStudentArray(studentBean);
            subjectModel.updateStudent(json, new MySubscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    subjectView.showLoadFailMsg(e.toString());
                }

                @Override
                public void onNext(String data) {
                    // The server's reply text is ignored; its arrival alone marks the update as
                    // done with status 1.
                    subjectView.updateComplete(studentBean, 1);
                }
            });
        }
    }

    @Override
    public void agreeStudent(Context context, final StudentBean studentBean) {
        // The note records the approval: a random UUID id, today's date from DateUtil, action type
        // 1, type id 2, and links the logged-in teacher to this student.
        Note note = new Note();
        String noteID = UUID.randomUUID().toString();
        note.setNotesId(noteID);
        note.setCreatedTime(DateUtil.currDay());
        note.setActionType(1);
        note.setTypeId(2);
        // Requires the application's user info to be set, or this dereference fails before any
        // network check.
        note.setTeacherId(BaseApplication.getInstance().getUserinfo().getTeacherId());
        note.setStudentId(studentBean.getStudentId());
        // Source 1 means a link application, 2 a QR scan, 3 manual entry and 4 a contacts import;
        // any other value, such as 0 or 5, gets the first-addition text.
        if (studentBean.getSource() == 1) {
            note.setContent("通过链接申请添加");
        } else if (studentBean.getSource() == 2) {
            note.setContent("通过扫码添加");
        } else if (studentBean.getSource() == 3) {
            note.setContent("通过手动添加");
        } else if (studentBean.getSource() == 4) {
            note.setContent("通过通讯录导入添加");
        } else {
            note.setContent("第一次添加");
        }
        // Offline: keep the note locally and report a local-only update
        if (!NetWorkUtil.isConnected(context)) {
            note.save();
            subjectView.updateComplete(studentBean, 0);
        } else {
            // Online, the note is not saved here; it travels with the student to the model's
            // approval request.
            subjectModel.agreeStudent(studentBean, note, new MySubscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    subjectView.showLoadFailMsg(e.toString());
                }

                @Override
                public void onNext(String data) {
                    subjectView.updateComplete(studentBean, 1);
                }
            });
        }
    }
}
