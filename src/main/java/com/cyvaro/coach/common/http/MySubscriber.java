package com.cyvaro.coach.common.http;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<T> {


    /**
     * 开始之前
     */
    public void onBegin() {

    }
}
