/*
 * Provides the note data operations behind NoteModel: sending note changes and fetching notes
 * through the Retrofit API service, uploading one image or audio file, and reading notes from the
 * local LitePal database. Network calls subscribe on the io scheduler. CoachResultFunc maps each
 * CoachHttpResult to its payload, and the given MySubscriber receives it on the Android main
 * thread. getNotesList also writes the fetched notes to the local database before the subscriber
 * sees them. Local reads go through getNotesObserable, where typeId chooses which SQL filter
 * applies.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.NoteResult;
import com.cyvaro.coach.common.http.CoachHttpResult;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;

import java.io.File;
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
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NoteModelImp implements NoteModel {
    /**
     * Checked and cancelled by unSubscribe, which doUploadImg and loadDataFromDb both call before
     * starting their own work.
     */
    Subscription mSubscription;

    @Override
    public void unSubscribe(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    };

    @Override
    public void operateNote(int mode,JSONArray array, MySubscriber<String> subscriber) {
        // The whole JSON array becomes the raw request body; the mode argument does not enter the
        // request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
        Observable<CoachHttpResult<String>> obserable = RetrofitManager.builder(1).apiService.syncNotes(body);
        obserable.map(new CoachResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getNotesList(String lastUpdate, int typeId,MySubscriber<NoteResult> subscriber) {
        RetrofitManager.builder(1).apiService.getNotesList(lastUpdate, typeId)
                .map(new CoachResultFunc<NoteResult>())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<NoteResult>() {
                    @Override
                    public void call(final NoteResult result) {
                        // This runs on the new-thread scheduler chosen just above, so the database
                        // insert happens off the main thread and finishes before the later
                        // observeOn passes the result to the subscriber.
                        LitePalUtils.getSingleton().insertNotesBysql(result.getNotesList());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void doUploadImg(String path, MySubscriber<ImageUrl> subscriber) {
        unSubscribe();
        System.out.println("*************"+path);
        RequestBody body=null;
        if(!path.endsWith("amr")){
            File imgFile = ImageManager.compressBiamp(path, 80);
            body = RequestBody.create(MediaType.parse("image/*"), imgFile);
            RetrofitManager.builder(1).apiService.uploadImage(body)
                    .map(new CoachResultFunc<ImageUrl>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }else{
            // An audio path holds a prefix and the file path joined by the literal separator |&|;
            // for example, "x|&|/sdcard/a.amr" yields "/sdcard/a.amr". A path without the
            // separator makes index 1 throw.
            String amrPath = path.split("\\|&\\|")[1];
            System.out.println("......" + new File(amrPath).exists());
            body = RequestBody.create(MediaType.parse("audio/*"), new File(amrPath));
            //-------------------上传音频----------------
            RetrofitManager.builder(1).apiService.uploadAudio(body)
                    .map(new CoachResultFunc<ImageUrl>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }



    }

    @Override
    public void loadDataFromDb(int typeId, String studentId, MySubscriber<List<Note>> subscriber) {
        unSubscribe();
        getNotesObserable(typeId,studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Builds a cold Observable that runs the query when subscribed, then emits the whole list once
     * and completes. Each branch orders by CreatedTime descending, so notes come newest first
     * within a branch.
     */
    public Observable<List<Note>> getNotesObserable(final int typeId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<List<Note>>() {
            @Override
            public void call(Subscriber<? super List<Note>> subscriber) {
                List<Note> list = new ArrayList<>();

                // typeId 2 selects the given student's notes whose DeleteFlag is 0.
                if(typeId == 2){//如果是学员笔记
                    String sql = "StudentId = ? and typeId = ? and DeleteFlag = ?";
                    list = DataSupport.where(sql,uuid ,String.valueOf(typeId), "0").order("CreatedTime desc").find(Note.class);
                }else if(typeId == 1){ //教学笔记文字
                    // The typeId placeholder is bound to the literal "1", which matches typeId in
                    // this branch; the teacher id comes from the logged-in user info.
                    String sql = "TeacherId = ? and typeId = ? and DeleteFlag = ?";
                    list = DataSupport.where(sql, String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())
                            ,"1"  ,"0").order("CreatedTime desc").find(Note.class);

                    
                }else if(typeId == -2){//提醒笔记
                    System.out.println("time::::"+DateUtil.formatCurrentTime());
                    // The current time is joined into the SQL text and compared with
                    // datetime(ReminderTime), so only reminders later than now are returned,
                    // whatever their typeId.
                    String sql = "TeacherId = ? and DeleteFlag = ? and datetime(ReminderTime)>'"+DateUtil.formatCurrentTime()+"'";

                    list = DataSupport.where(sql, String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())
                            ,"0").order("CreatedTime desc").find(Note.class);
                }
                else{
                    // Any other typeId, such as the -1 passed by the sync service, collects
                    // unsynced work: first the teacher's type-1 notes that are not deleted and
                    // have issync 0.
                    String sql = "TeacherId = ? and typeId = ? and DeleteFlag = ? and issync = 0";

                    list = DataSupport.where(sql, String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())
                            ,"1" ,"0").order("CreatedTime desc").find(Note.class);
                    // Type-2 notes are not filtered by TeacherId. They are appended after the
                    // teacher's notes, so the combined list is sorted only within each of its two
                    // parts.
                    List<Note> studentNotes = DataSupport.where("typeId = 2 and DeleteFlag = 0 and issync = 0").order("CreatedTime desc").find(Note.class);
                    list.addAll(studentNotes);
                }
                LogUtil.e("note",list.toString());
                subscriber.onNext(list); // Emit the note list
                subscriber.onCompleted(); // Nothing more to emit
            }
        }).subscribeOn(Schedulers.io());

    }
}
