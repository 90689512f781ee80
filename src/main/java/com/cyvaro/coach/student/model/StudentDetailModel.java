/*
 * Declares one operation that sends a JSON array and reports a string result.
 */
package com.cyvaro.coach.student.model;

import com.cyvaro.coach.common.http.MySubscriber;

import org.json.JSONArray;

public interface StudentDetailModel {

    void operateData(JSONArray array,MySubscriber<String> subscriber);


}
