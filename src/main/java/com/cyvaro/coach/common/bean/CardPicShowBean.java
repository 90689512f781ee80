package com.cyvaro.coach.common.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * One picture of the micro card. toString gives Gson JSON, because callers parse it with JSONObject.
 */
public class CardPicShowBean implements Serializable {
    private int TeacherId;
    private String Img;

    public int getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(int teacherId) {
        this.TeacherId = teacherId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        this.Img = img;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
