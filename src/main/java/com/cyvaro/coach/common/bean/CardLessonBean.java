/*
 * Serializable lesson record whose private fields are named after the server's JSON keys, so Gson
 * fills them by name. toString renders the object back as JSON.
 */
package com.cyvaro.coach.common.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CardLessonBean implements Serializable{
    private int LessonId;
    private int TeacherId;
    private String Name;
    private String Car;
    private String Period;
    private String Server;
    /**
     * Price and PushCount are ints, so a key missing from the JSON leaves them at 0, while missing
     * string keys stay null.
     */
    private int Price;
    private int PushCount;
    private String PushTime;
    public int getLessonId() {
        return LessonId;
    }
    public void setLessonId(int lessonId) {
        LessonId = lessonId;
    }
    public int getTeacherId() {
        return TeacherId;
    }
    public void setTeacherId(int teacherId) {
        TeacherId = teacherId;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getCar() {
        return Car;
    }
    public void setCar(String car) {
        Car = car;
    }
    public String getPeriod() {
        return Period;
    }
    public void setPeriod(String period) {
        Period = period;
    }
    public String getServer() {
        return Server;
    }
    public void setServer(String server) {
        Server = server;
    }
    public int getPrice() {
        return Price;
    }
    public void setPrice(int price) {
        Price = price;
    }
    public int getPushCount() {
        return PushCount;
    }
    public void setPushCount(int PushCount) {
        this.PushCount = PushCount;
    }
    public String getPushTime() {
        return PushTime;
    }
    public void setPushTime(String PushTime) {
        this.PushTime = PushTime;
    }
    @Override
    public String toString() {
        // Builds a new Gson on every call and writes the fields under their JSON key names, e.g.
        // {"LessonId":1,...}; null strings are left out because Gson skips nulls by default.
        return new Gson().toJson(this);
    }
}
