/*
 * Driving-school list response: a Success, Code and Count envelope with loosely typed Message and
 * Contents, and the schools themselves in the list field named Object.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

/**
 * 类描述：驾校列表响应
 */
public class DrvingSchool
{
    public boolean Success;
    public int Code;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives there, such as a string, a number
     * or a map.
     */
    public Object Message;
    public int Count;
    public Object Contents;
    public List<DrvingSchoolEntity> Object;

    @Override
    public String toString() {
        return "DrvingSchool{" +
                "Success=" + Success +
                ", Code=" + Code +
                ", Message=" + Message +
                ", Count=" + Count +
                ", Contents=" + Contents +
                ", Object=" + Object +
                '}';
    }
}
