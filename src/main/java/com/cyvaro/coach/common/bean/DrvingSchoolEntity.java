/*
 * One driving school from the Object list, with its SchoolId and two name strings; Serializable,
 * so it can be put in an Intent extra.
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

public class DrvingSchoolEntity implements Serializable{
    public int SchoolId;
    public String Name;
    public String SName;

    @Override
    public String toString() {
        return "DrvingSchoolEntity{" +
                "SchoolId=" + SchoolId +
                ", Name='" + Name + '\'' +
                ", SName='" + SName + '\'' +
                '}';
    }
}
