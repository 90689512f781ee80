package com.cyvaro.coach.common.http;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<T> {


    /**
     * 开始之前
     */
    public void onBegin() {

    }

    /**
     * RxJava calls onStart on the subscribing thread when subscribe() is called; it hands on to
     * onBegin so that subclasses overriding onBegin see it.
     */
    @Override
    public void onStart() {
        onBegin();
    }
}
