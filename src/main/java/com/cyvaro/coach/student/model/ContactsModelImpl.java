/*
 * Builds the contact list for adding students: every entry returned by
 * ContactUtil.getAllCallRecords becomes a StudentEntity, filled from the stored StudentBean when
 * the phone is already in the local LitePal database. loadData runs that lookup through
 * getStudengtsObserable on the io scheduler and hands the single resulting list to the subscriber
 * on the main thread. addStudent posts the chosen students as a JSON array and delivers the
 * checked result on the main thread.
 */
package com.cyvaro.coach.student.model;

import android.content.Context;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.PhoneBean;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.ContactUtil;
import com.cyvaro.coach.utils.LitePalUtils;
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

public class ContactsModelImpl implements ContactsModel {
    Subscription mSubscription;

    public ContactsModelImpl() {

    }

    public void loadData(final Context context, MySubscriber<List<StudentEntity>> subscriber) {
        LogUtil.e("contact", "load");
        getStudengtsObserable(context).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Observable<List<StudentEntity>> getStudengtsObserable(final Context context) {
        // Emits one list and then completes. The contact and database reads happen inside call, so
        // they run on the io thread chosen by subscribeOn.
        return Observable.create(new Observable.OnSubscribe<List<StudentEntity>>() {
            @Override
            public void call(Subscriber<? super List<StudentEntity>> subscriber) {
                LogUtil.e("contactcall", "load_contact");
                subscriber.onNext(getLocalContactsInfos(context));
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io());
    }

    public List<StudentEntity> getLocalContactsInfos(Context context) {
        List<StudentEntity> studentEntities = new ArrayList<>();
        // Reads through the application instance rather than the context argument.
        ContactUtil util = new ContactUtil(BaseApplication.getInstance());
        List<PhoneBean> list = util.getAllCallRecords();
        StudentEntity studentEntity;
        PhoneBean phoneBean;
        // Each record yields one entity, in record order, so a phone that appears twice produces
        // two entries.
        for (int i = 0; i < list.size(); i++) {
            phoneBean = list.get(i);
            if (!LitePalUtils.getSingleton().isStudentExist(phoneBean.getPhone())) { //不在本地数据库即为全新
                // A new entry gets an empty id and avatar, the record's name and phone, and stage
                // 1.
                studentEntity = new StudentEntity("", phoneBean.getName(), "", phoneBean.getPhone(), 1);
            } else {
                // If several stored students share the phone, the first one found is used.
                // setAdd(true) then marks the entry as already stored.
                StudentBean studentBean = DataSupport.where("Phone = ?", phoneBean.getPhone()).find(StudentBean.class).get(0);
                studentEntity = new StudentEntity(studentBean.getStudentId(), studentBean.getStudentName(),
                        studentBean.getAvatar(), studentBean.getPhone(), studentBean.getStage());
                studentEntity.setAdd(true);
            }
            studentEntities.add(studentEntity);
        }
        LogUtil.e("###Course", studentEntities.size() + " 已完成");
        return studentEntities;
    }

    public void addStudent(JSONArray array, MySubscriber<String> callback) {
        // array must be non-null, because its text becomes the JSON body sent to addStudents.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
        RetrofitManager.builder(1).apiService.addStudents(body).map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
