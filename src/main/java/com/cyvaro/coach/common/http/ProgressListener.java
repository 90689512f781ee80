/*
 * Callback for transfer progress: bytes so far, total length, done flag.
 */
package com.cyvaro.coach.common.http;

/**
 * 监听进度
 */
public interface ProgressListener {

    void update(long bytesRead, long contentLength, boolean isFinish);
}
