package com.cyvaro.coach.common.bean;

import java.util.List;

/*
*
{
"Success": true,
"Code": 0,
"Message": null,
"Count": 0,
"Contents": null,
"Object": [{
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
}
* */
public class AreaBean {
    /**
     * Field names equal the JSON keys in the sample above, including Object and Childdren. Gson
     * maps by field name, so renaming a field leaves it unfilled.
     */
    public boolean Success;
    public int Code;
    public Object Message;
    public int Count;
    public Object Contents;
    public List<AreaEntity> Object;

    @Override
    public String toString() {
        return "AreaBean{" +
                "Success=" + Success +
                ", Code=" + Code +
                ", Message=" + Message +
                ", Count=" + Count +
                ", Contents=" + Contents +
                ", Object=" + Object +
                '}';
    }
}
