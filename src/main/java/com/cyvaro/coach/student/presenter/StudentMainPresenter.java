/*
 * Declares the main student screen's calls: loading changes since an update time, syncing
 * students, notes or both from maps of JSON arrays, and unsubscribing.
 */
package com.cyvaro.coach.student.presenter;

import java.util.Map;

import org.json.JSONArray;

public interface StudentMainPresenter {
    //从网络加载数据
   void loadDataFramNet( String updateTime);
    //同步学员和笔记
    void sycnDatas(Map<String, JSONArray> stuMap, final Map<String, JSONArray> noteMap);
    //同步学员
    void sycnStudents(Map<String, JSONArray> stuMap);
    //同步笔记
    void sycnNotes(Map<String, JSONArray> noteMap);
    void unSubscribe();

}
