/*
 * Contract for fetching a page of news over the network, with results pushed into the given
 * MySubscriber as CommonResult.
 */
package com.cyvaro.coach.find.model;

import com.cyvaro.coach.common.http.CommonResult;
import com.cyvaro.coach.common.http.MySubscriber;

public interface NewsModel {

    void loadDataFromNet(String coachId, String props,
                         String sort, String top, String pageCount, String pageSize,
                         MySubscriber<CommonResult> subscriber);
}
