/*
 * Represents one note both as a LitePal row and as the JSON exchanged with the server. Extending
 * DataSupport gives it LitePal's save, update and delete, and LitePal maps each private field to a
 * column. Being Serializable lets a whole note travel through Java serialization. toString returns
 * the Gson JSON of the fields rather than a readable summary.
 */
package com.cyvaro.coach.common.bean;

import com.google.gson.Gson;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A coach note, kept as a LitePal row (table Note) and sent to and from the server. The field names
 * are the JSON keys and the table's columns that the SQL strings name (NotesId, TypeId, isSync,
 * ReminderTime, Img1..Img9, ...). Recording holds "remote|&|local"; ReminderTime is
 * "yyyy-MM-dd HH:mm".
 */
public class Note extends DataSupport implements Serializable {
    /**
     * A String id, unlike the int TeacherId, and it is kept as the server sends it; a rename of
     * this or any field changes both the Gson key and the column, and breaks every SQL string that
     * names it.
     */
    private String NotesId;
    /**
     * A plain int as the server sends it; the bean attaches no meaning to its values.
     */
    private int TypeId;
    private String StudentId;
    private int TeacherId;
    private String Content;
    private String CreatedBy;
    private String CreatedTime;
    private String UpdatedBy;
    /**
     * Ints rather than booleans, so LitePal stores them as integers and the SQL strings can
     * compare them numerically.
     */
    private int DeleteFlag;
    /**
     * Named in lower camel case unlike its neighbours, so its JSON key and column are isSync,
     * while the accessors read getIsSync and setIsSync.
     */
    private int isSync;
    private int ActionType;
    private String Recording;
    /**
     * Held as text, so no arithmetic is done on the length here.
     */
    private String RecordingLength;
    private String ReminderTime;
    /**
     * Nine fixed image slots, one column each; a tenth image would need a new field, column and
     * accessor pair.
     */
    private String Img1;
    private String Img2;
    private String Img3;
    private String Img4;
    private String Img5;
    private String Img6;
    private String Img7;
    private String Img8;
    private String Img9;

    public String getNotesId() {
        return NotesId;
    }

    public void setNotesId(String notesId) {
        this.NotesId = notesId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        this.TypeId = typeId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        this.StudentId = studentId;
    }

    public int getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(int teacherId) {
        this.TeacherId = teacherId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        this.CreatedTime = createdTime;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.UpdatedBy = updatedBy;
    }

    public int getDeleteFlag() {
        return DeleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.DeleteFlag = deleteFlag;
    }

    public int getIsSync() {
        return isSync;
    }

    /**
     * The parameter name differs from the other setters, but it still writes the isSync field.
     */
    public void setIsSync(int value) {
        this.isSync = value;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        this.ActionType = actionType;
    }

    public String getRecording() {
        return Recording;
    }

    public void setRecording(String recording) {
        this.Recording = recording;
    }

    public String getRecordingLength() {
        return RecordingLength;
    }

    public void setRecordingLength(String recordingLength) {
        this.RecordingLength = recordingLength;
    }

    public String getReminderTime() {
        return ReminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.ReminderTime = reminderTime;
    }

    public String getImg1() {
        return Img1;
    }

    public void setImg1(String img1) {
        this.Img1 = img1;
    }

    public String getImg2() {
        return Img2;
    }

    public void setImg2(String img2) {
        this.Img2 = img2;
    }

    public String getImg3() {
        return Img3;
    }

    public void setImg3(String img3) {
        this.Img3 = img3;
    }

    public String getImg4() {
        return Img4;
    }

    public void setImg4(String img4) {
        this.Img4 = img4;
    }

    public String getImg5() {
        return Img5;
    }

    public void setImg5(String img5) {
        this.Img5 = img5;
    }

    public String getImg6() {
        return Img6;
    }

    public void setImg6(String img6) {
        this.Img6 = img6;
    }

    public String getImg7() {
        return Img7;
    }

    public void setImg7(String img7) {
        this.Img7 = img7;
    }

    public String getImg8() {
        return Img8;
    }

    public void setImg8(String img8) {
        this.Img8 = img8;
    }

    public String getImg9() {
        return Img9;
    }

    public void setImg9(String img9) {
        this.Img9 = img9;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call; the result is JSON that can be parsed back into a Note.
        return new Gson().toJson(this);
    }
}
