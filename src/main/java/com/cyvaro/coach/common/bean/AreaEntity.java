package com.cyvaro.coach.common.bean;

import java.io.Serializable;

/*
* "Object": [{
"Id": 2,
"Name": "上海",
"RegionNO": "310000",
"Childdren": null
}, {
"Id": 3,
"Name": "北京",
"RegionNO": "110000",
"Childdren": null
}]
* */
public class AreaEntity implements Serializable{
    /**
     * This is one element of AreaBean.Object. The Childdren spelling must stay as it is to match
     * the JSON key, and the class is Serializable for use in an Intent or Bundle.
     */
    public int Id;
    public String Name;
    public String RegionNO;
    public Object Childdren;

    @Override
    public String toString() {
        return "AreaEntity{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", RegionNO='" + RegionNO + '\'' +
                ", Childdren=" + Childdren +
                '}';
    }
}
