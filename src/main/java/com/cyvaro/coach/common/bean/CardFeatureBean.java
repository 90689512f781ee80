/*
 * Carries one service feature and, being Serializable, can travel inside a serialized CardResult;
 * every field is a primitive or a String, so it serializes without extra work.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

/**
 * One service feature (ServerId, Name) of Server/GetServerList; sits inside the Serializable CardResult.
 */
public class CardFeatureBean implements Serializable {
    /**
     * Stays 0 if the server omits it.
     */
    private int ServerId;
    private String Name;

    public int getServerId() {
        return ServerId;
    }

    public void setServerId(int serverId) {
        this.ServerId = serverId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    @Override
    public String toString() {
        return "CardFeatureBean{" +
                "ServerId=" + ServerId +
                ", Name='" + Name + "'" +
                '}';
    }
}
