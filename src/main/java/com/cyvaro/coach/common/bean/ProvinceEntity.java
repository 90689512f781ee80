/*
 * One region entry with Id, Name, a RegionNO code string and a Childdren value, e.g. Id 2 with
 * RegionNO "310000".
 */
package com.cyvaro.coach.common.bean;

import java.io.Serializable;

public class ProvinceEntity implements Serializable{
    /**
     * Id : 2
     * Name : 上海
     * RegionNO : 310000
     * Childdren : null
     */
    public int Id;
    public String Name;
    public String RegionNO;
    /**
     * Typed as String, so this key parses only when the JSON holds null or a string there.
     */
    public String Childdren;

    @Override
    public String toString() {
        return "ProvinceEntity{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", RegionNO='" + RegionNO + '\'' +
                ", Childdren='" + Childdren + '\'' +
                '}';
    }
}
