/*
 * Serves the student screens from the coach server through RetrofitManager and from the local
 * LitePal StudentBean table. getStudentList refreshes that table from the server, and
 * loadDataFromDb reads one stage of it back for the signed-in teacher. The other methods post JSON
 * bodies to operate on, move, update and approve students, and each subscribes itself so its
 * request starts at once.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.http.CoachHttpResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SubjectModelImpl implements SubjectModel {

    /**
     * unSubscribe cancels this only when it is set and still active, and loadDataFromDb calls
     * unSubscribe first.
     */
    Subscription mSubscription;

    @Override
    public void unSubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Stores only the reply's student list, not its notes, on a fresh thread before the subscriber
     * sees the result on the main thread.
     */
    @Override
    public void getStudentList(String dateTime, int typeId, MySubscriber<StudentResult> mySubscriber) {
        LogUtil.e("date", dateTime);
        RetrofitManager.builder(1)
                .apiService
                .getStudentList(dateTime)
                .map(new CoachResultFunc<StudentResult>()).
                observeOn(Schedulers.newThread())
                .doOnNext(new Action1<StudentResult>() {
                    @Override
                    public void call(StudentResult studentResult) {
                        LitePalUtils.getSingleton().insertStudentsBysql(studentResult.getStudentList());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mySubscriber);
    }

    @Override
    public void loadDataFromDb(int typeId, MySubscriber<List<StudentBean>> subscriber) {
        unSubscribe();
        getStuByDbObserable(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns an Observable that queries again on each subscription. It emits the StudentBean rows
     * with stage typeId, DeleteFlag 0 and the signed-in teacher's id, newest topTime first, and
     * then completes. For example, typeId 2 with teacher 15 binds 2, 0 and 15.
     */
    public Observable<List<StudentBean>> getStuByDbObserable(final int typeId) {
        // This logging query runs immediately on the calling thread and filters by stage only, so
        // it can list rows that the emitted list leaves out.
        LogUtil.e("database", DataSupport.where("Stage = ?",
                String.valueOf(typeId)).find(StudentBean.class).toString());

        return Observable.create(new Observable.OnSubscribe<List<StudentBean>>() {
            @Override
            public void call(Subscriber<? super List<StudentBean>> subscriber) {
                // The teacher id is read at subscription time, so it reflects whoever is signed in
                // then.
                subscriber.onNext(
                        DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId =?",
                                String.valueOf(typeId), "0",
                                String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).
                                order("topTime desc").find(StudentBean.class));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * There is no observeOn, so the subscriber is not switched to the main thread.
     */
    @Override
    public void operateData(JSONObject jsonObject, MySubscriber<String> subscriber) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.builder(1)
                .apiService
                .operateStudents(requestBody)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    @Override
    public void moveStudent(JSONObject jsonObject, MySubscriber<String> subscriber) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.builder(1).apiService.MobilePacket(requestBody)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the same syncStudent endpoint as StudentMainModelImpl.SyncStudent, but takes the array
     * directly and flags no local rows.
     */
    @Override
    public void updateStudent(JSONArray jsonArray, MySubscriber<String> subscriber) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
        RetrofitManager.builder(1).apiService.syncStudent(requestBody)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Converts the student and the note to JSON arrays through JsonUtils and sends them
     * concurrently: the student to syncStudent and the note to addNote.
     */
    @Override
    public void agreeStudent(StudentBean studentBean, final Note note, MySubscriber<String> subscriber) {
        JSONArray jsonArray = JsonUtils.getStudentArray(studentBean);
        JSONArray notearray = JsonUtils.getNoteArray(note);

        RequestBody stuBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonArray.toString());
        RequestBody noteBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                notearray.toString());
        Observable<CoachHttpResult<String>> stuObserable = RetrofitManager.builder(1)
                .apiService.syncStudent(stuBody)
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<CoachHttpResult<String>>() {
                    @Override
                    public void call(CoachHttpResult<String> stringCoachHttpResult) {
                        if (stringCoachHttpResult.getCode() == 1) {


                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<CoachHttpResult<String>> noteObserable = RetrofitManager.builder(1)
                .apiService.addNote(noteBody)
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<CoachHttpResult<String>>() {
                    @Override
                    public void call(CoachHttpResult<String> stringCoachHttpResult) {
                        // Only on code 1 is the passed note given isSync 1 and saved through
                        // LitePal, on the fresh thread before the main-thread hop.
                        if (stringCoachHttpResult.getCode() == 1) {
                            note.setIsSync(1);
                            note.save();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observable.zip(stuObserable, noteObserable, new Func2<CoachHttpResult<String>, CoachHttpResult<String>, String>() {
            @Override
            public String call(CoachHttpResult<String> stringCoachHttpResult, CoachHttpResult<String> stringCoachHttpResult2) {
                // Emits a fixed string once both replies arrive, whatever their codes, so the
                // subscriber learns only that neither request ended in an error.
                return "成功了";
            }
        }).subscribe(subscriber);

    }
}
