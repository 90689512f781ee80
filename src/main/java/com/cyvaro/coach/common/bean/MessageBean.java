/*
 * Message list response: Code and Msg plus Data, whose MessageList holds the messages; toString
 * nests Data's own toString.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

public class MessageBean implements Serializable{
    public int Code;
    public String Msg;
    public DataEntity Data;

    @Override
    public String toString() {
        return "MessageBean{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Data=" + Data +
                '}';
    }
}
