package com.cyvaro.coach.common.http;

import com.google.gson.JsonElement;

/**
 * Untyped envelope {Success, Code, Message, Count, Contents, Object} of Security/SendSMS and
 * api/News/List; the reader parses Object into what it expects.
 */
public class CommonResult {
    public boolean Success;
    public int Code;
    public String Message;
    public int Count;
    public JsonElement Contents;
    public JsonElement Object;

    @Override
    public String toString() {
        return "CommonResult{Success=" + Success + ", Code=" + Code + ", Message='" + Message + "', Count=" + Count
                + ", Object=" + Object + "}";
    }
}
