/*
 * Container for a card response: teacher info plus lists of lessons, show entries and server
 * entries, each filled by Gson from the same-named JSON key. Java serialization of an instance
 * also needs UserBean and the list element types to be serializable. toString emits the whole tree
 * as JSON.
 */
package com.cyvaro.coach.common.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CardResult implements Serializable{
    private UserBean TeacherInfo;
    private List<CardLessonBean> LessonList;
    private List<CardPicShowBean> ShowList;
    private List<CardFeatureBean> ServerList;
    public UserBean getTeacherInfo() {
        return TeacherInfo;
    }
    public void setTeacherInfo(UserBean teacherInfo) {
        TeacherInfo = teacherInfo;
    }
    public List<CardLessonBean> getLessonList() {
        return LessonList;
    }
    public void setLessonList(List<CardLessonBean> lessonList) {
        LessonList = lessonList;
    }
    public List<CardPicShowBean> getShowList() {
        return ShowList;
    }
    public void setShowList(List<CardPicShowBean> showList) {
        ShowList = showList;
    }
    public List<CardFeatureBean> getServerList() {
        return ServerList;
    }
    public void setServerList(List<CardFeatureBean> serverList) {
        ServerList = serverList;
    }
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
