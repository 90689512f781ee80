/*
 * Region list response whose Object field holds ProvinceEntity items, as in the sample below. Gson
 * fills each field from the JSON key of the same name.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

/**
 * 类描述：自定义 Province
 */
public class Province {
    /**
     * Success : true
     * Code : 0
     * Message : null
     * Count : 0
     * Contents : null
     * Object : [{"Id":2,"Name":"上海","RegionNO":"310000","Childdren":null},{"Id":3,"Name":"北京","RegionNO":"110000","Childdren":null}]
     * */
    public boolean Success;
    public int Code;
    /**
     * Message and Contents are typed String, so a JSON null leaves them null, but a JSON object in
     * either key makes Gson throw while parsing.
     */
    public String Message;
    public int Count;
    public String Contents;
    public List<ProvinceEntity> Object;

    @Override
    public String toString() {
        return "Province{" +
                "Success=" + Success +
                ", Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Count=" + Count +
                ", Contents='" + Contents + '\'' +
                ", Object=" + Object +
                '}';
    }
}
