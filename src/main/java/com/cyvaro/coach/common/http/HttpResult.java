package com.cyvaro.coach.common.http;

/**
 * Envelope of the banner, version and news hosts:
 * {"Success": bool, "Code": int, "Message": String, "Count": int, "Contents": ..., "Object": T}.
 */
public class HttpResult<T> {
    private boolean Success;
    private int Code;
    private String Message;
    private int Count;
    private Object Contents;
    private T Object;

    public boolean isSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public T getObject() {
        return Object;
    }

    @Override
    public String toString() {
        return "HttpResult{Success=" + Success + ", Code=" + Code + ", Message='" + Message + "', Count=" + Count
                + ", Object=" + Object + "}";
    }
}
