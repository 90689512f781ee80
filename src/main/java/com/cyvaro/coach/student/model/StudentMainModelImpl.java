/*
 * Keeps the local LitePal tables in step with the coach server through RetrofitManager's api
 * service. loadDataFromNet fetches the student list and stores its students and notes before the
 * caller sees them. SyncStudent and SyncNotes post JSON arrays and return the unwrapped reply.
 * SysnData posts both arrays at once and flags the sent rows as synced when each upload succeeds.
 * Every method subscribes itself, so the request starts as soon as it is called, and results reach
 * the subscriber on the Android main thread.
 */
package com.cyvaro.coach.student.model;

import android.util.Log;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.StudentResult;
import com.cyvaro.coach.common.http.CoachHttpResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class StudentMainModelImpl implements StudentMainModel {

    /**
     * CoachResultFunc unwraps the reply envelope to its StudentResult payload. The request runs on
     * an io thread and the inserts run on a fresh thread, before observeOn hands the result to the
     * main thread, so the stored rows exist by the time onNext arrives.
     */
    @Override
    public void loadDataFromNet(String dateTime, MySubscriber<StudentResult> subscriber) {
        // dateTime must be non-null because toString is called on it for this log.
        Log.e("student", dateTime.toString());
        RetrofitManager.builder(1).apiService.getStudentList(dateTime)
                .map(new CoachResultFunc<StudentResult>())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<StudentResult>() {
                    @Override
                    public void call(StudentResult studentResult) {
                        LogUtil.e("insert table", studentResult.toString());
                        // Students are written before notes, and a throw from either insert ends
                        // the stream with onError instead of onNext.
                        LitePalUtils.getSingleton().insertStudentsBysql(studentResult.getStudentList());
                        LitePalUtils.getSingleton().insertNotesBysql(studentResult.getNotesList());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Posts the array under the key studentArray as the JSON body. If the map lacks that key, get
     * returns null and toString throws before any request is made. No local row is flagged here.
     */
    @Override
    public void SyncStudent(Map<String, JSONArray> map, final MySubscriber<String> subscriber) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.get("studentArray").toString());
        RetrofitManager.builder(1).apiService.syncStudent(requestBody)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Works like SyncStudent, but reads the noteArray key and posts to syncNotes.
     */
    @Override
    public void SyncNotes(Map<String, JSONArray> map, MySubscriber<String> subscriber) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                map.get("noteArray").toString());
        RetrofitManager.builder(1).apiService.syncNotes(requestBody)
                .map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * stuMap must hold studentArray and stuIds, and noteMap must hold noteArray and noteIds. The
     * id arrays name the local rows to flag once the matching upload succeeds.
     */
    @Override
    public void SysnData(final Map<String, JSONArray> stuMap, final Map<String, JSONArray> noteMap, final MySubscriber<Integer> subscriber) {
        RequestBody stuBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                stuMap.get("studentArray").toString());
        RequestBody noteBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                noteMap.get("noteArray").toString());
        LogUtil.e("combindMapstu", stuMap.get("studentArray").toString());
        LogUtil.e("combindMapnote", noteMap.get("noteArray").toString());
        Observable<CoachHttpResult<String>> stuObserable = RetrofitManager.builder(1)
                .apiService.syncStudent(stuBody)
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<CoachHttpResult<String>>() {
                    @Override
                    public void call(CoachHttpResult<String> stringCoachHttpResult) {
                        // Only a code of 1 flags rows, so after any other code the rows stay
                        // unflagged.
                        if (stringCoachHttpResult.getCode() == 1) {
                            JSONArray jsonArray = stuMap.get("stuIds");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A bad element is logged and skipped, and the remaining ids are
                                // still flagged.
                                try {
                                    LitePalUtils.getSingleton().updateStudentSycStatus(jsonArray.getString(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Mirrors the student pipeline for notes, and both requests run concurrently on io
        // threads.
        Observable<CoachHttpResult<String>> noteObserable = RetrofitManager.builder(1)
                .apiService.syncNotes(noteBody)
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<CoachHttpResult<String>>() {
                    @Override
                    public void call(CoachHttpResult<String> stringCoachHttpResult) {
                        if (stringCoachHttpResult.getCode() == 1) {
                            JSONArray jsonArray = noteMap.get("noteIds");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    LitePalUtils.getSingleton().updateNoteSycStatus(jsonArray.getString(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // A code of -1 from either request sends the user back to login
        Observable.zip(stuObserable, noteObserable, new Func2<CoachHttpResult<String>, CoachHttpResult<String>, Integer>() {
            @Override
            public Integer call(CoachHttpResult<String> stringCoachHttpResult, CoachHttpResult<String> stringCoachHttpResult2) {
                // This runs on the main thread, since both sources observe there, once zip has one
                // reply from each. The subscriber gets 1 even when a code other than 1 left rows
                // unflagged, and an error from either request reaches it as onError.
                if (stringCoachHttpResult.getCode() == -1 || stringCoachHttpResult2.getCode() == -1) {
                    BaseApplication.getInstance().startLoginActivity();
                    return 0;
                }
                return 1;
            }
        }).subscribe(subscriber);

    }


}
