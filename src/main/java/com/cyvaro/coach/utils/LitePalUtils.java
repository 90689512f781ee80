/*
 * Persists students and notes in the local LitePal SQLite database through one lazily created
 * shared instance. Server lists come in through insertStudentsBysql and insertNotesBysql, which
 * use the exist checks to choose between saving a new row and overwriting the stored one, marking
 * both isSync 1. The single-field updates set isSync 0 to mark a local change that is not yet
 * synced, and the SycStatus methods set it back to 1. Most methods are synchronized on the
 * instance, so callers should go through getSingleton so that those calls share one lock.
 */
package com.cyvaro.coach.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;

import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.UserBean;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class LitePalUtils {

    /**
     * volatile makes the double-checked lock in getSingleton publish a fully constructed instance
     * to threads that skip the synchronized block.
     */
    private static volatile LitePalUtils singleton;
    private LitePalUtils(){}

    public static LitePalUtils getSingleton()
    {
        if(singleton == null)
        {
            //锁
            synchronized (LitePalUtils.class)
            {
                if(singleton == null)
                {
                    singleton = new LitePalUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * 遍历学生列表存储数据库
     */
    public synchronized void insertStudentsBysql(List<StudentBean> list) {
        if (list != null && list.size() > 0) {
            LogUtil.e("insert", "开始插入数据");
            for (int i = 0; i < list.size(); i++) {
                StudentBean bean = list.get(i);
                LogUtil.e("insert",bean.getStudentName());
                // A student is inserted only when neither its phone nor its id is stored. If the
                // id is stored, the row is overwritten instead. A phone already stored under a
                // different id matches neither branch, so that student is skipped.
                if (!isStudentExist(bean.getPhone())&&!isStudentIdExist(bean.getStudentId())) {
                    Random random = new Random();
                    // Each new student gets a random opaque colour with every channel in 0..254,
                    // because nextInt(255) excludes 255.
                    int colorBody = Color.rgb(random.nextInt(255),
                            random.nextInt(255), random.nextInt(255));
                    bean.setBackgroundColor(colorBody);
                    bean.setActionType(2);
                    bean.setIsSync(1);
                    LogUtil.e("studentName",bean.getStudentName());
                    // When IsAgree is 0, the row is topped with today's date and all four exam
                    // times are stored empty, replacing the values the server sent.
                    if(bean.getIsAgree() == 0)
                    {
                        bean.setTopTime(DateUtil.currDay());
                        bean.setSubject1ExamTime("");
                        bean.setSubject2ExamTime("");
                        bean.setSubject3ExamTime("");
                        bean.setSubject4ExamTime("");
                    }
                    bean.save();
                    LogUtil.e("insert", "插入成功");
                }
                else if(isStudentIdExist(bean.getStudentId())){
                    bean.setActionType(2);
                    bean.setIsSync(1);
                    // Overwrites the stored row in place rather than saving a duplicate;
                    // updateStudentBean also resets TopTime to today.
                    updateStudentBean(bean,1);
                }
            }
        }
    }

    /**
     * 遍历笔记列表存储数据库
     */
    public synchronized void insertNotesBysql(List<Note> list) {
        if (list != null && list.size() > 0) {
            LogUtil.e("insertnote", "开始插入笔记数据");
            System.out.println("........"+list.toString());
            for (int i = 0; i < list.size(); i++) {
                Note bean = list.get(i);
                LogUtil.e("note", bean.toString());
                // Notes match on NotesId alone. An existing note goes through updateNote, which
                // rewrites content, media and reminder but leaves TypeId, StudentId and DeleteFlag
                // as they are stored.
                if (!isNoteExist(bean.getNotesId())) {
                    bean.setIsSync(1);
                    bean.save();
                    LogUtil.e("insert", "笔记插入成功");
                }else{
                    bean.setIsSync(1);
                    updateNote(bean,1);
                    LogUtil.e("insert", "笔记插入失败");
                }
            }
        }
    }

    /**
     * 更新学员阶段
     */
    public synchronized void updateStudentSubject(String studentId,int stage) {

        // Setting isSync 0 marks the stage change as local and unsynced; every row with this
        // studentId is updated.
        ContentValues value = new ContentValues();
        value.put("Stage",stage);
        value.put("isSync", 0);
        DataSupport.updateAll(StudentBean.class, value, "studentId = ?", studentId);  //更新本地数据库
    }

    /**
     * 置顶学员
     */
    public synchronized void updateStudentTop(int typeId,String studentId) {

        ContentValues value = new ContentValues();
        // Topping a student stores today's date as its TopTime and marks the row unsynced.
        value.put("TopTime", DateUtil.currDay());
        value.put("isSync", 0);
        DataSupport.updateAll(StudentBean.class, value, "studentId = ?", studentId);  //更新本地数据库
    }

    /**
     * 标记学员已同步
     */
    public synchronized void updateStudentSycStatus(String studentId) {

        ContentValues value = new ContentValues();
        value.put("isSync", 1);
        DataSupport.updateAll(StudentBean.class, value, "studentId = ?", studentId);  //更新本地数据库
    }

    /**
     * 软删除笔记
     */
    public void updateNoteDelflag(String notesId) {
        // The note row is kept with DeleteFlag 1 and isSync 0, so the deletion itself stays
        // recorded as an unsynced local change.
        ContentValues value = new ContentValues();
        value.put("DeleteFlag",1);
        value.put("isSync", 0);
        DataSupport.updateAll(Note.class, value, "NotesId = ?", notesId);  //更新本地数据库
    }

    /**
     * 标记笔记已同步
     */
    public synchronized void updateNoteSycStatus(String noteId) {
        ContentValues value = new ContentValues();
        value.put("isSync",1);
        DataSupport.updateAll(Note.class, value, "NotesId = ?", noteId);  //更新本地数据库
    }

    /**
     * 检查学员是否存在
     */
    public synchronized boolean isStudentExist(String phone){

        // A null phone fails here, because Android rejects null bind arguments in rawQuery.
        SQLiteDatabase db = Connector.getDatabase();
        String sql = "select * from StudentBean where Phone = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{phone});
        // Any number of matching rows counts as existing, duplicates included, and the cursor is
        // closed before the method returns.
        boolean exist = cursor.getCount()>0;
        cursor.close();
        if(exist){
            Log.e("exist","数据已存在");
            return true;
        }else{
            Log.e("exist","数据库不存在");
            return false;
        }
    }
    /**
     * 检查学员是否存在
     */
    public synchronized boolean isStudentIdExist(String studentId){
        // Same count-based check, keyed on StudentId; a null id fails the same way as a null
        // phone.
        SQLiteDatabase db = Connector.getDatabase();
        String sql = "select * from StudentBean where StudentId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{studentId});
        boolean exist = cursor.getCount()>0;
        cursor.close();
        if(exist){
            Log.e("exist","数据已存在");
            return true;
        }else{
            Log.e("exist","数据库不存在");
            return false;
        }
    }

    /**
     * 检查笔记是否存在
     */
    public synchronized boolean isNoteExist(String notesId){

        SQLiteDatabase db = Connector.getDatabase();
        String sql = "select * from Note where NotesId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{notesId});
        boolean exist = cursor.getCount()>0;
        cursor.close();
        if(exist){
            Log.e("exist","数据已存在");
            return true;
        }else{
            Log.e("exist","数据库不存在");
            return false;
        }
    }

    /**
     * Writes the bean's values and the given isSync into every row whose StudentId matches, but
     * stamps TopTime with today instead of the bean's value. When no row matches, nothing is
     * written.
     */
    public synchronized void updateStudentBean(StudentBean bean,int isSync)
    {
        ContentValues value = new ContentValues();
        value.put("StudentId", bean.getStudentId());
        value.put("TeacherId", bean.getTeacherId());
        value.put("StudentName", bean.getStudentName());
        value.put("Phone", bean.getPhone());
        value.put("Avatar", bean.getAvatar());
        value.put("RecePrice",bean.getRecePrice());
        value.put("PaidPrice", bean.getPaidPrice());
        value.put("Car", bean.getCar());
        value.put("Stage", bean.getStage());
        value.put("SparePhone", bean.getSparePhone());
        value.put("ApplyTime", bean.getApplyTime());
        value.put("Subject1ExamTime", bean.getSubject1ExamTime());
        value.put("Subject2ExamTime", bean.getSubject2ExamTime());
        value.put("Subject3ExamTime", bean.getSubject3ExamTime());
        value.put("Subject4ExamTime", bean.getSubject4ExamTime());
        value.put("Subject2LearnDuration", bean.getSubject2LearnDuration());
        value.put("Subject3LearnDuration", bean.getSubject3LearnDuration());
        value.put("Remark", bean.getRemark());
        value.put("InSchool", bean.getInSchool());
        value.put("DeleteFlag", bean.getDeleteFlag());
        value.put("IsAgree",bean.getIsAgree());
        value.put("TopTime", DateUtil.currDay());
        value.put("ActionType", bean.getActionType());
        value.put("isSync",isSync);

        DataSupport.updateAll(StudentBean.class, value, "StudentId = ?", bean.getStudentId());
    }

    /**
     * Rewrites only the content, images, recording, reminder and isSync of the note with this
     * NotesId; all other columns keep their stored values.
     */
    public synchronized void updateNote(Note note,int isSync){

        ContentValues values = new ContentValues();
        values.put("Content",note.getContent());
        System.out.println("isync:"+isSync+"...img1::::"+note.getImg1());
        values.put("isSync",isSync);
        values.put("Img1",note.getImg1());
        values.put("Img2",note.getImg2());
        values.put("Img3",note.getImg3());
        values.put("Img4",note.getImg4());
        values.put("Img5",note.getImg5());
        values.put("Img6",note.getImg6());
        values.put("Img7",note.getImg7());
        values.put("Img8",note.getImg8());
        values.put("Img9",note.getImg9());
        values.put("Recording",note.getRecording());
        values.put("RecordingLength",note.getRecordingLength());
        values.put("ReminderTime",note.getReminderTime());
        DataSupport.updateAll(Note.class, values, "NotesId = ?", note.getNotesId());  //更新本地数据库
    }

    /**
     * Static and not synchronized. It counts TypeId 1 notes across the whole table rather than per
     * teacher, and only when there are none saves one with a random UUID id, today's date and
     * isSync 0, so repeated calls add nothing more.
     */
    public  static void saveFirstNote(UserBean bean)
    {
        int num = DataSupport.where("TypeId = ?","1").count(Note.class);
        if(num == 0)
        {
            Note note = new Note();
            note.setTeacherId(bean.getTeacherId());
            note.setTypeId(1);
            note.setContent("加入教练助手");
            note.setCreatedTime(DateUtil.currDay());
            String uuid = UUID.randomUUID().toString();
            note.setNotesId(uuid);
            note.setIsSync(0);
            note.save();
        }
    }
}
