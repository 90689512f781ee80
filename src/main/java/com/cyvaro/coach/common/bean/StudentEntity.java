/*
 * Carries a student's display data for an indexable list: id, name, avatar URL, phone, stage and
 * background colour, plus UI flags for the add entry and for selection. Each constructor that
 * takes a name passes it to IndexEntity and also keeps it in studentName.
 */
package com.cyvaro.coach.common.bean;

import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;

import java.io.Serializable;

/**
 * Implementing Serializable writes this class's fields, but IndexEntity's own fields are
 * serialized only if IndexEntity is itself Serializable.
 */
public class StudentEntity extends IndexEntity implements Serializable{
    /** 学员id */
   private String studentId;
    /** 姓名 */
    private String studentName;
    /** 头像 */
    private String imgUrl;
    /** 电话 */
    private String Phone;
    /** 阶段 */
    private int stage;
    /** 判断是否展示头像或增加学员 */
    private boolean isAdd;
    /**
     * 是否选中状态
     */
    private boolean isSelected=false;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    private int backgroundColor;

    /**
     * Leaves studentId, imgUrl and backgroundColor unset, so they read null, null and 0.
     */
    public StudentEntity(String Name, String Phone,int stage) {
        super(Name);
        this.studentName=Name;
        this.Phone=Phone;
        this.stage=stage;
    }
    public StudentEntity(String studentId,String Name, String imgUrl,String Phone,int stage ) {
        super(Name);
        this.studentId=studentId;
        this.studentName=Name;
        this.imgUrl=imgUrl;
        this.Phone=Phone;
        this.stage=stage;
    }

    /**
     * This is the only constructor that sets backgroundColor. The others leave it at 0 unless
     * setBackgroundColor is called.
     */
    public StudentEntity(String studentId,String Name, String imgUrl,String Phone,int stage,int backgroundColor) {
        super(Name);
        this.studentId = studentId;
        this.studentName=Name;
        this.imgUrl=imgUrl;
        this.Phone=Phone;
        this.stage=stage;
        this.backgroundColor = backgroundColor;
    }
    /**
     * Calls IndexEntity's no-argument constructor implicitly and sets no fields, so studentName is
     * null and both flags are false.
     */
    public StudentEntity() {

    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Changes only the local name. The copy handed to IndexEntity at construction is not updated
     * here.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
    public int getStage() {
        return stage;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "StudentEntity{" +
                "studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", Phone='" + Phone + '\'' +
                ", stage=" + stage +
                ", isAdd=" + isAdd +
                ", isSelected=" + isSelected +
                ", backgroundColor=" + backgroundColor +
                '}';
    }
}
