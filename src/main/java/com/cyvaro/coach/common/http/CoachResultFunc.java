package com.cyvaro.coach.common.http;

import rx.functions.Func1;

/**
 * Unwraps a coach API envelope: Data when Code is 1, else an error whose message is the server's
 * Msg (views show Throwable.getMessage()).
 */
public class CoachResultFunc<T> implements Func1<CoachHttpResult<T>, T> {

    @Override
    public T call(CoachHttpResult<T> result) {
        if (result.getCode() != 1) {
            throw new RuntimeException(result.getMsg());
        }
        return result.getData();
    }
}
