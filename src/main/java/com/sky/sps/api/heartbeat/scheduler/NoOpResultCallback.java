package com.sky.sps.api.heartbeat.scheduler;

import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

/**
 * A result callback that ignores both results and errors.
 */
public final class NoOpResultCallback implements ResultCallback<Object> {

    /**
     * Stored but never used by this callback.
     */
    final HeartbeatScheduler scheduler;

    public NoOpResultCallback(HeartbeatScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onResult(Object result) {
        //no op
    }

    @Override
    public final void onError(ErrorResult error) {
        //no op
    }
}
