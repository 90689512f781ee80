/*
 * One message with its sender details, content, reply flag and reply text, and its creation and
 * reply times kept as raw strings.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

public class MessageEntity implements Serializable{
    public int MessageId;
    public int MessageType;
    public String Name;
    public String Phone;
    public String Content;
    /**
     * A missing IsReply key reads as false, and missing string keys stay null.
     */
    public boolean IsReply;
    public String ReplyContent;
    public String CreatedTime;
    public String ReplyTime;

    @Override
    public String toString() {
        return "MessageEntity{" +
                "MessageId=" + MessageId +
                ", MessageType=" + MessageType +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Content='" + Content + '\'' +
                ", IsReply=" + IsReply +
                ", ReplyContent='" + ReplyContent + '\'' +
                ", CreatedTime='" + CreatedTime + '\'' +
                ", ReplyTime='" + ReplyTime + '\'' +
                '}';
    }
}
