/*
 * Holds one student record as both a LitePal-stored row and a Serializable object, with a get/set
 * pair for most fields and a toString that prints all of them. Because the class extends
 * DataSupport, LitePal treats each instance field as a column. The names, the types and the Java
 * defaults (0 for ints, null for Strings) are therefore what a fresh or partly filled row carries.
 * StudentResult carries lists of these beans.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal save and load instances, with the table named after the class
 * and the columns after the fields, so renaming a field changes its column name. Implementing
 * Serializable lets a whole record be written out with standard Java serialization.
 */
public class StudentBean extends DataSupport implements Serializable {
    /** 学员id */
    private String StudentId;
    /** 教练id */
    private int TeacherId;
    /** 学员姓名 */
    private String StudentName;
    /** 电话 */
    private String Phone;
    /** 邮箱 */
    private String Email;
    /** 头像 */
    private String Avatar;
    /** 性别 */
    private String Sex;
    /** 生日 */
    private String Birthday;
    /** 本金 */
    private int RecePrice;
    /** 实收 */
    private int PaidPrice;
    /** 车型 */
    private String Car;
    /** 当前阶段 */
    private int Stage;
    /** 备用电话 */
    private String SparePhone;
    /** 科目1考试时间 */
    private String Subject1ExamTime;
    /** 科目2考试时间 */
    private String Subject2ExamTime;
    /** 科目3考试时间 */
    private String Subject3ExamTime;
    /** 科目四考试时间 */
    private String Subject4ExamTime;
    /** 科目二累计学时 */
    private int Subject2LearnDuration;
    /** 科目三累计学时 */
    private int Subject3LearnDuration;
    /** 是否同意协议 */
    private int IsAgree;
    /** 所在校区 */
    private String InSchool;
    /** 报名时间 */
    private String ApplyTime;
    /** 排序 */
    private int Sequence;
    /** 来源 */
    private int Source;
    /** 备注 */
    private String Remark;
    /** 操作人 */
    private String CreateBy;
    /** 修改人 */
    private String UpdateBy;
    /** 创建时间 */
    private String CreateTime;
    /** 修改时间 */
    private String UpdateTime;

    /**
     * This is the only field whose name starts lower-case. Its accessors are getIsSync and
     * setIsSync, and like every int field here it reads 0 until set.
     */
    private int isSync;

    /**
     * Kept as a plain int. StudentEntity has an int field of the same name that its six-argument
     * constructor fills, so both classes hold the value in the same form.
     */
    private int BackgroundColor;

    /**
     * The student id is a String while TeacherId is an int, so code that compares or looks up the
     * two cannot assume a single id type.
     */
    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public int getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(int teacherId) {
        TeacherId = teacherId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    /**
     * Stored exactly as given: the setters accept any int, including negatives, and neither price
     * is derived from the other.
     */
    public int getRecePrice() {
        return RecePrice;
    }

    public void setRecePrice(int recePrice) {
        RecePrice = recePrice;
    }

    public int getPaidPrice() {
        return PaidPrice;
    }

    public void setPaidPrice(int paidPrice) {
        PaidPrice = paidPrice;
    }

    public String getCar() {
        return Car;
    }

    public void setCar(String car) {
        Car = car;
    }

    /**
     * Returns 0 for a bean whose stage was never set, since the field is a primitive int with
     * Java's default value.
     */
    public int getStage() {
        return Stage;
    }

    public void setStage(int stage) {
        Stage = stage;
    }

    public String getSparePhone() {
        return SparePhone;
    }

    public void setSparePhone(String sparePhone) {
        SparePhone = sparePhone;
    }

    public String getSubject1ExamTime() {
        return Subject1ExamTime;
    }

    public void setSubject1ExamTime(String subject1ExamTime) {
        Subject1ExamTime = subject1ExamTime;
    }

    public String getSubject2ExamTime() {
        return Subject2ExamTime;
    }

    public void setSubject2ExamTime(String subject2ExamTime) {
        Subject2ExamTime = subject2ExamTime;
    }

    public String getSubject3ExamTime() {
        return Subject3ExamTime;
    }

    public void setSubject3ExamTime(String subject3ExamTime) {
        Subject3ExamTime = subject3ExamTime;
    }

    public String getSubject4ExamTime() {
        return Subject4ExamTime;
    }

    public void setSubject4ExamTime(String subject4ExamTime) {
        Subject4ExamTime = subject4ExamTime;
    }

    /**
     * Learn durations are whole ints, so a fractional amount has to be rounded by the caller
     * before it is stored.
     */
    public int getSubject2LearnDuration() {
        return Subject2LearnDuration;
    }

    public void setSubject2LearnDuration(int subject2LearnDuration) {
        Subject2LearnDuration = subject2LearnDuration;
    }

    public int getSubject3LearnDuration() {
        return Subject3LearnDuration;
    }

    public void setSubject3LearnDuration(int subject3LearnDuration) {
        Subject3LearnDuration = subject3LearnDuration;
    }

    /**
     * IsAgree is an int rather than a boolean, so agreement is read by comparing against a number.
     * An unset bean reads 0.
     */
    public int getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(int isAgree) {
        IsAgree = isAgree;
    }

    public String getInSchool() {
        return InSchool;
    }

    public void setInSchool(String inSchool) {
        InSchool = inSchool;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public int getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    @Override
    public String toString() {
        // Builds one line from every field, with String values wrapped in single quotes and ints
        // printed bare. A null String prints as the text null, so a StudentId of null and a Stage
        // of 2 give StudentId='null' and Stage=2. It also reads DeleteFlag, TopTime and
        // ActionType, which Java allows even though those fields are declared further down.
        return "StudentBean{" +
                "StudentId='" + StudentId + '\'' +
                ", TeacherId=" + TeacherId +
                ", StudentName='" + StudentName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Email='" + Email + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", RecePrice=" + RecePrice +
                ", PaidPrice=" + PaidPrice +
                ", Car='" + Car + '\'' +
                ", Stage=" + Stage +
                ", SparePhone='" + SparePhone + '\'' +
                ", Subject1ExamTime='" + Subject1ExamTime + '\'' +
                ", Subject2ExamTime='" + Subject2ExamTime + '\'' +
                ", Subject3ExamTime='" + Subject3ExamTime + '\'' +
                ", Subject4ExamTime='" + Subject4ExamTime + '\'' +
                ", Subject2LearnDuration=" + Subject2LearnDuration +
                ", Subject3LearnDuration=" + Subject3LearnDuration +
                ", IsAgree=" + IsAgree +
                ", InSchool='" + InSchool + '\'' +
                ", ApplyTime='" + ApplyTime + '\'' +
                ", Sequence=" + Sequence +
                ", Source=" + Source +
                ", Remark='" + Remark + '\'' +
                ", CreateBy='" + CreateBy + '\'' +
                ", UpdateBy='" + UpdateBy + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", isSync=" + isSync +
                ", DeleteFlag=" + DeleteFlag +
                ", TopTime='" + TopTime + '\'' +
                ", ActionType=" + ActionType +
                ", BackgroundColor=" + BackgroundColor +
                '}';
    }

    /**
     * 删除标记
     */
    private int DeleteFlag;

    /**
     * 置顶时间
     */
    private String TopTime;
    /**
     * 操作标记
     */
    private int ActionType;

    /**
     * TopTime, DeleteFlag and ActionType are declared below toString, but they are ordinary
     * instance fields, so LitePal maps them like the others.
     */
    public String getTopTime() {
        return TopTime;
    }

    public void setTopTime(String topTime) {
        TopTime = topTime;
    }

    public int getDeleteFlag() {
        return DeleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        DeleteFlag = deleteFlag;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }
}
