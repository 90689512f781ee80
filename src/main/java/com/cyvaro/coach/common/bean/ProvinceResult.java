/*
 * Wraps a ProvinceList of Province responses; the setter stores and the getter returns the same
 * list reference, with no copy.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

/**
 * 主要功能：封装省份列表响应内容
 */
public class ProvinceResult {
    private List<Province> ProvinceList;
    public List<Province> getProvinceList() {
        return ProvinceList;
    }
    public void setProvinceList(List<Province> notesList) {
        ProvinceList = notesList;
    }
    @Override
    public String toString() {
        return "ProvinceResult{" +
                "ProvinceList=" + ProvinceList +
                '}';
    }
}
