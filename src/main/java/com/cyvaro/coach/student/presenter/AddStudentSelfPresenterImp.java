/*
 * Implements the self-add presenter by passing work to a model it creates and reporting results to
 * the view it is given. Both student calls check connectivity first. Offline, they report success
 * with flag 0 and skip the network. Online, they call the model and report success with flag 1
 * from onNext. Adding also builds a note that records how the student was added. That note is
 * saved locally when offline, or sent with the student when online.
 */
package com.cyvaro.coach.student.presenter;

import android.content.Context;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.student.model.AddStudentBySelfModel;
import com.cyvaro.coach.student.model.AddStudentBySelfModelImp;
import com.cyvaro.coach.student.view.AddStudnetBySelfView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;

import java.util.UUID;

import org.json.JSONArray;

public class AddStudentSelfPresenterImp implements AddStudentSelfPresenter {
    AddStudnetBySelfView view;
    AddStudentBySelfModel model;

    public AddStudentSelfPresenterImp(AddStudnetBySelfView view) {
        this.view = view;
        model = new AddStudentBySelfModelImp();
    }

    @Override
    public void updateStudent(final Context context, int mode, final StudentBean bean) {
        if (!NetWorkUtil.isConnected(context)){
            // Offline, the view gets success with flag 0 and the unchanged bean, and nothing is
            // sent.
            view.showSuccess(mode,bean,0);
            return;
        }
        // The student is serialized to a JSON array for the model, and mode is passed through
        // unchanged.
        JSONArray array = JsonUtils.getStudentArray(bean);
        model.operateStudent(mode, array, new MySubscriber<String>() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // This error path only calls showErrorTip for the mode and does not call
                // hideProgress.
                view.showErrorTip(mode);

            }

            @Override
            public void onNext(String data) {
                view.hideProgress();
                view.showSuccess(mode,bean,1);
            }
        });
    }

    @Override
    public void uploadAvatar(String path) {
        // Upload errors and completion are ignored. Only a successful ImageUrl reaches the view,
        // and it is also logged.
        model.uploadAvatar(path, new MySubscriber<ImageUrl>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ImageUrl s) {
                view.setImageUrl(s);
                LogUtil.e("upload",s.toString());

            }
        });
    }

    @Override
    public void addStudent(final Context context, final int mode, final StudentBean studentBean) {

        //初始化备注
        final Note note = new Note();
        // The note gets a random UUID as its id and today's date from DateUtil. Action type 1 and
        // type id 2 are fixed values.
        String uuid = UUID.randomUUID().toString();
        note.setNotesId(uuid);
        note.setCreatedTime(DateUtil.currDay());
        note.setActionType(1);
        note.setTypeId(2);
        // The teacher id is read from the application's current user info, so that info must be
        // set before a student is added.
        note.setTeacherId(BaseApplication.getInstance().getUserinfo().getTeacherId());
        note.setStudentId(studentBean.getStudentId());
        // Source 3 gives the text "added manually" and source 4 gives "added from contacts". Any
        // other source gets the default "first added" text.
        if (studentBean.getSource()==3){
            note.setContent("通过手动添加");
        }else if (studentBean.getSource()==4){
            note.setContent("通过通讯录添加");
        }else {
            note.setContent("第一次添加   ");
        }
        // Offline, only the note is stored, through its own save call. The student bean is not
        // saved here, and the view gets success with flag 0.
        if (!NetWorkUtil.isConnected(context)){
            //否则保存在本地 ,返回成功
            note.save();
            view.showSuccess(mode,studentBean,0);
            return;

        }

        // Online, the student and its note go to the model together. onNext reports success with
        // flag 1, and the note is not saved locally on this path.
        model.agreeStudent(studentBean, note, new MySubscriber<String>() {

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showErrorTip(mode);
            }

            @Override
            public void onNext(String data) {
                view.showSuccess(mode,studentBean,1);
            }
        });
    }
}
