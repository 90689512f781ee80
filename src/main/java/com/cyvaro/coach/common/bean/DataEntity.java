/*
 * Serializable holder for the MessageList array, used as the Data part of MessageBean.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;
import java.util.List;

public class DataEntity implements Serializable{
    public List<MessageEntity> MessageList;

    @Override
    public String toString() {
        return "DataEntity{" +
                "MessageList=" + MessageList +
                '}';
    }
}
