package com.cyvaro.coach.common.http;

/**
 * Envelope of the coach API: {"Code": int, "Msg": String, "Data": T}. Code 1 is success, -1 means
 * the token is no longer valid.
 */
public class CoachHttpResult<T> {
    private int Code;
    private String Msg;
    private T Data;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "CoachHttpResult{Code=" + Code + ", Msg='" + Msg + "', Data=" + Data + "}";
    }
}
