/*
 * Runs as a started background service that pushes locally changed notes to the server and keeps
 * one alarm set for the nearest upcoming note reminder. Unless an upload is marked in progress,
 * each start loads unsynced notes (typeId -1). Every start also loads future reminders (typeId
 * -2). Both loads go through NotePresenterImp with an anonymous callback view. For unsynced notes,
 * the last loaded note first has a local image or recording uploaded; once the presenter reports
 * mode -1, the note record itself is synced and the local row is updated according to the result
 * mode. For reminders, the sorted list goes to setReminder, which decides whether the single
 * AlarmManager alarm must move.
 */
package com.cyvaro.coach.student.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.base.NoteSyncReceiver;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.student.presenter.NotePresenterImp;
import com.cyvaro.coach.student.view.NoteView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NoteSyncService extends Service {

    /**
     * Slot index, 0 to 8, of the image last found by checkLocalImgUrl; it is passed to
     * subscribeUploadImg along with that image's path.
     */
    private int witchOne;
    /**
     * showProgress callbacks set this to true, and sync results set it back to false; while it is
     * true, onStartCommand skips loading unsynced notes, so a second upload pass does not start.
     */
    private boolean uploading = false;
    private AlarmManager mAm;
    /**
     * The single pending reminder broadcast; startReminderNote cancels it and replaces it each
     * time.
     */
    private PendingIntent mPi;
    /**
     * Future reminders sorted earliest first; setReminder takes from the head.
     */
    private LinkedList<Note> mReminderNotes = new LinkedList<>();
    /**
     * The note whose alarm is currently set, or null when no alarm is set or its time has passed.
     */
    private Note mCurrentReminderNote = null;

    @Override
    public void onCreate() {
        System.out.println("服务创建了....");
        // Fetched once here; startReminderNote relies on it to cancel and set alarms.
        mAm = (AlarmManager) getSystemService(ALARM_SERVICE);
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("服务启动了....");
        // Unsynced-note loading is skipped while an upload is marked in progress, but reminders
        // are reloaded on every start, so changed reminder times are picked up.
        if(!uploading){
            asyncNotes(-1);
        }
        asyncNotes(-2);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Asks the presenter to load notes from the database with no student id; the results arrive in
     * setList of the anonymous view below, with typeId -1 or -2 choosing which set is loaded.
     */
    private void asyncNotes(final int typeId) {
        System.out.println("正在获取未同步的数据...."+typeId);
        NotePresenterImp notePresenterImp = new NotePresenterImp(new NoteView() {

            @Override
            public void showProgress() {

            }

            @Override
            public void setList(List<Note> list) {
                // The shared BaseApplication.NOTES list is replaced on every load of either type.
                BaseApplication.NOTES.clear();
                BaseApplication.NOTES.addAll(list);

                if(typeId == -1){

                    System.out.println("获取到未同步的笔记 共"+list.size()+"条");
                    if(BaseApplication.NOTES.size() > 0){
                        // Only the last note of the list is taken here, and its upload starts
                        // scanning at image slot 0; removeLast also shrinks the shared list.
                        execAsyncPic((BaseApplication.NOTES.removeLast()), 0);
                    }
                }else {
                    System.out.println("获取到未提醒的笔记 共"+list.size()+"条");
                    // Sorts in ascending order of ReminderTime parsed as yyyy-MM-dd HH:mm, so the
                    // earliest reminder comes first; for example, 09:30 sorts before 10:00 on the
                    // same day.
                    Collections.sort(list, new Comparator<Note>() {
                        @Override
                        public int compare(Note lhs, Note rhs) {
                            Date date1 = DateUtil.stringtoDate(lhs.getReminderTime(), "yyyy-MM-dd HH:mm");
                            Date date2 = DateUtil.stringtoDate(rhs.getReminderTime(),"yyyy-MM-dd HH:mm");
                            return date1.compareTo(date2);
                        }
                    });
                    System.out.println("list.........."+list.toString());
                    mReminderNotes.clear();
                    mReminderNotes.addAll(list);
                    setReminder();
                }
            }

            @Override
            public void addNoteSuccess(int mode, int isSync, Note note) {
            }

            @Override
            public void addFailure(int mode) {

            }

        });
        notePresenterImp.LoadNoteFromDb(typeId,null);
    }

    /**
     *设置最近的闹铃通知
     */
    private void setReminder() {

        // 1.判断当前提醒时间是否为空,不为空比较当前提醒时间和预知通知时间
        //  2.如果当前提醒时间不为空 比较当前提醒时间和现在时间
        //   如果当前提醒已经提醒了.那么 则直接设置已有的最近的一条提醒
        //   如果当前未曾提醒 则直接设置比较早的一条提醒或者当前提醒
        //  2.如果当前提醒时间为空 则直接将文件提醒列表中最近的时间设置为提醒
        //先比较当前通知是否过期了
        if(!(mCurrentReminderNote != null && compareTimeByCurrentTime(mCurrentReminderNote.getReminderTime()))){
            // Reached when there is no current reminder or its time is not after now; clearing it
            // lets the earliest pending reminder be scheduled below.
            System.out.println("当前提醒已经过期");
            mCurrentReminderNote = null;
        }
        if(mReminderNotes.size() > 0) {//获取其中的最近的一条提醒
            if(mCurrentReminderNote == null){//表示从来没有设置过提醒或者提醒时间过期
                System.out.println("表示从来没有设置过提醒或者提醒时间过期");
                // Takes the earliest reminder off the queue and sets its alarm.
                mCurrentReminderNote = mReminderNotes.removeFirst();
                startReminderNote(mCurrentReminderNote);
            }else {
                // The head is the same note: its alarm is reset only when the reminder time string
                // has changed.
                if(mReminderNotes.get(0).getNotesId().equals(mCurrentReminderNote.getNotesId())){//同一个笔记
                    if(mReminderNotes.get(0).getReminderTime().equals(mCurrentReminderNote.getReminderTime())){
                        System.out.println(mCurrentReminderNote.getReminderTime()+":同一笔记 没有修改过提醒时间 不作任何处理:");
                    }else {
                        mCurrentReminderNote = mReminderNotes.removeFirst();
                        System.out.println(mCurrentReminderNote.getReminderTime()+":同一笔记 修改过提醒时间");
                        startReminderNote(mCurrentReminderNote);
                    }
                }
                else if(!compareTimeByCurrentTime(mReminderNotes.get(0).getReminderTime(),mCurrentReminderNote.getReminderTime())){
                    // The head is a different note whose time is not later than the current one,
                    // so it replaces the current alarm; for example, head 09:30 and current 10:00
                    // makes the comparison false. An equal time also replaces it.
                    mCurrentReminderNote = mReminderNotes.removeFirst();
                    System.out.println(mCurrentReminderNote.getReminderTime()+":另外笔记 提醒时间更接近");
                    startReminderNote(mCurrentReminderNote);
                }else {
                    // The current alarm is earlier, so the head stays in the queue.
                    System.out.println(mCurrentReminderNote.getReminderTime()+":另外笔记 不接近 无须重新设置");
                }
            }

        }

    }

    /**
     * Created lazily on the first startReminderNote call and then reused to turn notes into the
     * JSON carried by the alarm intent.
     */
    Gson gs = null;

    /**
     * 设置提醒
     * @param note
     */
    public void startReminderNote(Note note) {
        // Cancels the previous alarm so that only one reminder alarm is pending at a time.
        if(mAm != null && mPi != null){//已经有的话先移除
            mAm.cancel(mPi);
        }
        Intent intent = new Intent(getApplicationContext(), NoteSyncReceiver.class);
        if(gs == null){
            gs = new Gson();
        }
        String noteJson = gs.toJson(note);
        intent.putExtra("note",noteJson);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its
        // note extra with this note's JSON.
        mPi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // ReminderTime is parsed as yyyy-MM-dd HH:mm into epoch milliseconds; RTC_WAKEUP fires at
        // that wall-clock time and can wake the device.
        long time = DateUtil.stringtoDate(note.getReminderTime(), "yyyy-MM-dd HH:mm").getTime();
        System.out.println(note.getReminderTime()+":设置提醒成功:"+time+"\n"+note.toString());
        mAm.set(AlarmManager.RTC_WAKEUP, time, mPi);
    }

    //与当前时间进行比较
    public boolean compareTimeByCurrentTime(String time){
        // True only when the time is strictly after now, so a reminder at the current instant
        // counts as expired.
        Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm");
        Date currentDate = new Date();
        return date.compareTo(currentDate) > 0;
    }

    //两个时间比较
    public boolean compareTimeByCurrentTime(String time,String otherTime){
        // True when time is strictly after otherTime; equal times give false.
        Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm");
        Date otherDate = DateUtil.stringtoDate(otherTime, "yyyy-MM-dd HH:mm");
        return date.compareTo(otherDate) > 0;
    }
    /**
     * 上传数据
     *
     * @param note
     */
    private void execAsyncNotes(final Note note) {
        // Syncs the note record itself; the result mode decides how the local row is written, and
        // every outcome clears uploading.
        NotePresenterImp presenterImp = new NotePresenterImp(new NoteView() {
            @Override
            public void showProgress() {
                uploading = true;
            }

            @Override
            public void setList(List<Note> list) {

            }

            @Override
            public void addNoteSuccess(int mode, int isSync, Note note) {

                // Mode 0 saves the note with the returned sync state and mode 1 updates the stored
                // note. Mode 2 is a deletion: with isSync 0 it calls updateNoteDelflag, and with
                // any other value it deletes all rows with this NotesId.
                switch (mode) {
                    case 0:
                        note.setIsSync(isSync);
                        LogUtil.e("##note", note.toString());
                        note.save();
                        break;
                    case 1:
                        LitePalUtils.getSingleton().updateNote(note, isSync);
                        break;
                    case 2:
                        if(isSync == 0){
                            LitePalUtils.getSingleton().updateNoteDelflag(note.getNotesId());
                        }else{
                            DataSupport.deleteAll(Note.class, "NotesId = ?", note.getNotesId());
                        }
                        break;
                }
                uploading = false;
            }

            @Override
            public void addFailure(int mode) {
                uploading = false;
            }
        });
        // Passes mode 0 and the application context to syncNote.
        presenterImp.syncNote(getApplicationContext(),0, note);
    }


    /**
     * Without a network connection nothing happens on this start, and uploading is left unchanged.
     */
    private void execAsyncPic(final Note note, final int witch) {
        if (NetWorkUtil.isConnected(getApplicationContext())) {
            System.out.println("正在同步图片中...");
            NotePresenterImp presenterImp = new NotePresenterImp(new NoteView() {
                @Override
                public void showProgress() {
                    uploading = true;
                }

                @Override
                public void setList(List<Note> list) {

                }

                @Override
                public void addNoteSuccess(int mode, int isSync, Note note) {

                    // Mode -1 marks a finished file upload and moves on to syncing the note
                    // record; modes 0 to 2 write the local row the same way execAsyncNotes does.
                    switch (mode) {
                        case -1:
                            execAsyncNotes(note);
                            break;
                        case 0:
                            note.setIsSync(isSync);
                            LogUtil.e("##note", note.toString());
                            note.save();
                            break;
                        case 1:
                            LitePalUtils.getSingleton().updateNote(note, isSync);
                            break;
                        case 2:
                            if(isSync == 0){
                                LitePalUtils.getSingleton().updateNoteDelflag(note.getNotesId());
                            }else{
                                DataSupport.deleteAll(Note.class, "NotesId = ?", note.getNotesId());
                            }
                            break;
                    }

                }

                @Override
                public void addFailure(int mode) {
                    uploading = false;
                }
            });
                // Local images come first: the first slot from witch onward that holds a path not
                // starting with http is uploaded, with witchOne as its slot.
                String loclUrl = checkLocalImgUrl(note, witch);
                if(!TextUtils.isEmpty(loclUrl)){
                    presenterImp.subscribeUploadImg(loclUrl, note,witchOne);
                }
                else if(Integer.parseInt((TextUtils.isEmpty(note.getRecordingLength()))?"0":note.getRecordingLength()) > 1 &&
                        !TextUtils.isEmpty(note.getRecording()) && !note.getRecording().startsWith("http")){
                    // With no local image left, the recording is uploaded with slot -1 if its
                    // length is above 1 and its path is not an http URL; an empty length counts as
                    // 0. For example, length "3" with a local path qualifies, while length "1"
                    // does not.
                    presenterImp.subscribeUploadImg(note.getRecording(), note, -1);
                }
                else {
                    // Nothing local is left to upload, so the note record is synced directly.
                    execAsyncNotes(note);
                }


        }
    }

    /**
     * Scans slots witch through 8 recursively and returns the first non-empty path that does not
     * start with http, storing its slot in witchOne; for example, img1 an http URL, img2 empty and
     * img3 a file path gives slot 2. Returns null when no slot qualifies and leaves witchOne
     * unchanged.
     */
    private String checkLocalImgUrl(Note note,int witch) {
            String localImgUrl = getLocalImgUrl(note, witch);
            if(TextUtils.isEmpty(localImgUrl) || localImgUrl.startsWith("http")){
                int next = witch+1;
                if(next < 9)
                    localImgUrl = checkLocalImgUrl(note,next);
                else
                    localImgUrl = null;
            }else{
                witchOne = witch;
            }
        return localImgUrl;
    }

    /**
     * Maps slots 0 to 8 onto img1 to img9; any other index yields null.
     */
    private String getLocalImgUrl(Note note, int i) {
        String localImgUrl = null;
        switch (i) {
            case 0:
                localImgUrl = note.getImg1();
                break;
            case 1:
                localImgUrl = note.getImg2();
                break;
            case 2:
                localImgUrl = note.getImg3();
                break;
            case 3:
                localImgUrl = note.getImg4();
                break;
            case 4:
                localImgUrl = note.getImg5();
                break;
            case 5:
                localImgUrl = note.getImg6();
                break;
            case 6:
                localImgUrl = note.getImg7();
                break;
            case 7:
                localImgUrl = note.getImg8();
                break;
            case 8:
                localImgUrl = note.getImg9();
                break;
        }
        return localImgUrl;
    }

}
