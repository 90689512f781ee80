/*
 * Sends the student requests through RetrofitManager.builder(1).apiService, running each call on
 * the io scheduler and delivering results on the Android main thread. CoachResultFunc checks each
 * CoachHttpResult before the MySubscriber sees it. agreeStudent runs a student sync and a note
 * upload side by side and reports once through zip, marking the note as synced locally when its
 * own response succeeds.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.CoachHttpResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.LogUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AddStudentBySelfModelImp implements AddStudentBySelfModel {

    @Override
    public void operateStudent(int operateType, JSONArray array, MySubscriber<String> subscriber) {
        // array must be non-null, because its text is both logged and sent as the JSON request
        // body.
        LogUtil.e("array",array.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                array.toString());
        Observable<CoachHttpResult<String>> observable =
                RetrofitManager.builder(1).apiService.syncStudent(body);
        observable.map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void uploadAvatar(String imgUri, MySubscriber<ImageUrl> subscriber) {
        File imgFile = ImageManager.compressBiamp(imgUri, 50);
        RequestBody file = RequestBody.create(MediaType.parse("image/*"), imgFile);
        RetrofitManager.builder(1).apiService
           .uploadAvatar(file)
           .map(new CoachResultFunc<ImageUrl>())
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(subscriber);
    }

    @Override
    public void agreeStudent(StudentBean bean, Note note, final MySubscriber<String> subscriber) {
        // The student and the note are each wrapped as a JSON array and sent as separate bodies.
        // Both bean and note must be non-null, because toString is called on them for logging.
        JSONArray combindMapstu = JsonUtils.getStudentArray(bean);
        JSONArray combindMapnote = JsonUtils.getNoteArray(note);
        RequestBody stubody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), combindMapstu.toString());
        RequestBody notebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), combindMapnote.toString());
        LogUtil.e("combindMapstu",bean.toString());
        LogUtil.e("combindMapnote",note.toString());


        // Posts to syncStudent, the same endpoint operateStudent uses.
        final Observable<CoachHttpResult<String>> stuObserable = RetrofitManager.builder(1).apiService.syncStudent(stubody).observeOn(Schedulers.newThread()).doOnNext(new Action1<CoachHttpResult<String>>() {
            @Override
            public void call(CoachHttpResult<String> stringCoachHttpResult) {
                if (stringCoachHttpResult.getCode() == 1) {
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // doOnNext runs on a new thread. When the note response has code 1, the note is flagged
        // with isSync 1 and saved locally, which can happen even if the student request fails
        // afterwards.
        final Observable<CoachHttpResult<String>> noteObserable = RetrofitManager.builder(1).apiService.addNote(notebody).observeOn(Schedulers.newThread()).doOnNext(new Action1<CoachHttpResult<String>>() {
            @Override
            public void call(CoachHttpResult<String> stringCoachHttpResult) {
                if (stringCoachHttpResult.getCode() == 1) {
                    LogUtil.e("note",note.toString());
                    note.setIsSync(1);
                    note.save();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // zip emits once, after both requests have each returned a result with code 1. The
        // subscriber gets a fixed string, not either response. An error in either request, or a
        // code other than 1, reaches the subscriber instead.
        Observable.zip(stuObserable, noteObserable, new Func2<CoachHttpResult<String>, CoachHttpResult<String>, String>() {
            @Override
            public String call(CoachHttpResult<String> stringCoachHttpResult, CoachHttpResult<String> stringCoachHttpResult2) {
                new CoachResultFunc<String>().call(stringCoachHttpResult);
                new CoachResultFunc<String>().call(stringCoachHttpResult2);
                return "成功了";
            }
        }).subscribe(subscriber);
    }
}
