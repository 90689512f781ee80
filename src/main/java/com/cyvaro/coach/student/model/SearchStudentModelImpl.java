/*
 * Implements SearchModel by reading students from the local LitePal table and posting student
 * changes to the server. Each local query is wrapped in a cold Observable that runs on the io
 * scheduler, emits one result and completes. The public query methods then move delivery to the
 * main thread for the MySubscriber.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchStudentModelImpl implements SearchModel {
    Subscription mSubscription;

    @Override
    public void queryStudentList(MySubscriber<List<StudentBean>> subscriber) {
        LogUtil.e("contact","load");
        // The source already subscribes on io inside getStudentsObserable, so only the delivery
        // thread is set here.
        getStudentsObserable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void queryStudentInfoById(String stuId,MySubscriber<StudentBean> subscriber) {
        getStudentByIdObserable(stuId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns the first row with this StudentId, or null when none matches; only the six selected
     * columns are loaded into the bean.
     */
    public StudentBean getLocalContactsInfosById(String stuId) {
        List<StudentBean> list = new ArrayList<>();
        list = DataSupport.select("StudentId","StudentName","Avatar","Phone","Stage","BackgroundColor")
                .where("StudentId = ?",String.valueOf(stuId))
                .order("Stage asc").find(StudentBean.class);
        return (list.size() > 0) ? list.get(0) : null;
    }
    public Observable<StudentBean> getStudentByIdObserable(final String stuId) {
        return Observable.create(new Observable.OnSubscribe<StudentBean>() {
            @Override
            public void call(Subscriber<? super StudentBean> subscriber) {

                // Emits null when the id has no matching row.
                subscriber.onNext(getLocalContactsInfosById(stuId)); // Emit the student
                subscriber.onCompleted(); // Nothing more to emit
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<StudentBean>> getStudentsObserable() {
        return Observable.create(new Observable.OnSubscribe<List<StudentBean>>() {
            @Override
            public void call(Subscriber<? super List<StudentBean>> subscriber) {
                LogUtil.e("contactcall","load_contact");
                subscriber.onNext(getLocalContactsInfos()); // Emit the student list
                subscriber.onCompleted(); // Nothing more to emit
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * 获取本地联系人列表
     */
    public List<StudentBean> getLocalContactsInfos() {
        List<StudentBean> list = new ArrayList<>();


        // Lists the logged-in teacher's students whose DeleteFlag is 0, ordered by Stage ascending
        // and loading only six columns; when no row matches, the list is empty.
        list = DataSupport.select("StudentId","StudentName","Avatar","Phone","Stage","BackgroundColor")
                .where("DeleteFlag = ? and TeacherId =?","0",
                        String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId()))
                .order("Stage asc").find(StudentBean.class);

        return list;
    }

    @Override
    public void updateStudent(JSONArray array,MySubscriber<String> subscriber) {
        // The array is sent as the JSON request body; CoachResultFunc maps the reply to its
        // payload string, which is delivered on the main thread.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
        RetrofitManager.builder(1).apiService.syncStudent(body)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
