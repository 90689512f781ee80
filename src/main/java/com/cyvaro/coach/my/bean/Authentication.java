/*
 * Mutable data holder for one authentication record: an id, a teacher id, four image strings and
 * an integer flag, each with a plain getter and setter. toString serializes the whole object
 * through JsonUtils.toJson, and ModifyPresenterImpl relies on that to pass a fetched record to the
 * view as a single string.
 */
package com.cyvaro.coach.my.bean;

import com.cyvaro.coach.utils.JsonUtils;

public class Authentication {

    private int AuthenticationId;
    private int TeacherId;
    private String IdImg;
    private String CoachPaperworkImg;
    private String CoachCarImg;
    private String CoachImg;
    /**
     * An int flag rather than a boolean; nothing in this class gives its values a meaning.
     */
    private int IsAuthentication;

    public void setAuthenticationId(int AuthenticationId) {
        this.AuthenticationId = AuthenticationId;
    }

    public void setTeacherId(int TeacherId) {
        this.TeacherId = TeacherId;
    }

    public void setIdImg(String IdImg) {
        this.IdImg = IdImg;
    }

    public void setCoachPaperworkImg(String CoachPaperworkImg) {
        this.CoachPaperworkImg = CoachPaperworkImg;
    }

    public void setCoachCarImg(String CoachCarImg) {
        this.CoachCarImg = CoachCarImg;
    }

    public void setCoachImg(String CoachImg) {
        this.CoachImg = CoachImg;
    }

    public void setIsAuthentication(int IsAuthentication) {
        this.IsAuthentication = IsAuthentication;
    }

    public int getAuthenticationId() {
        return AuthenticationId;
    }

    public int getTeacherId() {
        return TeacherId;
    }

    public String getIdImg() {
        return IdImg;
    }

    public String getCoachPaperworkImg() {
        return CoachPaperworkImg;
    }

    public String getCoachCarImg() {
        return CoachCarImg;
    }

    public String getCoachImg() {
        return CoachImg;
    }

    public int getIsAuthentication() {
        return IsAuthentication;
    }
    /**
     * ModifyPresenterImpl.getAuthentication sends this text to onModifyResponse, so changing the
     * format changes what the view receives.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
