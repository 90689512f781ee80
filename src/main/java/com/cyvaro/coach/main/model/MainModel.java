package com.cyvaro.coach.main.model;

import com.cyvaro.coach.common.http.MySubscriber;

public interface MainModel {
    /**
     * 版本更新
     * @param appId
     * @param subscriber
     */
    void getVersion(int appId, MySubscriber<VersionBean> subscriber);
}
