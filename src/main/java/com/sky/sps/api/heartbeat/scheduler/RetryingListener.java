/*
 * Decides after each heartbeat send whether to continue. Success resets the count and reschedules,
 * and listed errors reschedule until the count reaches maxRetries. Any other error, or running out
 * of retries, stops the scheduler and resets the count.
 */
package com.sky.sps.api.heartbeat.scheduler;

import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.util.Arrays;
import java.util.List;

/**
 * Result callback for consuming the result of the heartbeat send and determining whether it needs
 * to be retried.
 */
public final class RetryingListener implements ResultCallback<Object> {

    private static final List<String> retryableErrors = Arrays
            .asList("SERVICE_UNAVAILABLE", "HTTP_NETWORK_ERROR", "UNEXPECTED_JSON_RESPONSE", "LIBRARY_ERROR");
    /**
     * The count is static, so every instance shares it. With maxRetries 2, two consecutive
     * retryable failures reschedule and the third one stops.
     */
    private static int retryCount;
    private HeartbeatListener listener;
    private int maxRetries;

    @Override
    public void onResult(Object result) {
        //success!
        retryCount = 0;
        listener.schedule();
    }

    @Override
    public void onError(ErrorResult error) {
        boolean shouldRetry = retryableErrors.contains(error.message) && retryCount < maxRetries;
        if (shouldRetry) {
            retryCount++;
            listener.schedule();
        } else {
            listener.stop();
            retryCount = 0;
        }
    }

    public RetryingListener(int maxRetries, HeartbeatListener stateChangeListener) {
        this.maxRetries = maxRetries;
        this.listener = stateChangeListener;
    }
}
