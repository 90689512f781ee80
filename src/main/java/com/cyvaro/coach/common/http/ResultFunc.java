package com.cyvaro.coach.common.http;

import rx.functions.Func1;

/**
 * Unwraps an HttpResult: its Object when Success, else an error carrying its Message.
 */
public class ResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        if (!result.isSuccess()) {
            throw new RuntimeException(result.getMessage());
        }
        return result.getObject();
    }
}
