/*
 * Times each step. onSuccess stores the wall-clock start, and onComplete subtracts it to get the
 * elapsed milliseconds. One start field serves every step, which fits the runner calling onSuccess
 * and onComplete in strict pairs for one step at a time.
 */
package com.welravel.bootstrap.core;

import com.welravel.common.LoadCallback;

public final class Profiler implements LoadCallback {

    private long stepStartTime;

    @Override
    public final void onSuccess(Step startStep) {
        stepStartTime = System.currentTimeMillis();
        String msg = "profile: executing step - " + startStep;
    }

    @Override
    public final void onComplete(Step endedStep) {
        long finishedMs = System.currentTimeMillis();
        long durationMs = finishedMs - stepStartTime;
        String msg = "profile: finished executing in (" + durationMs + ") step - " + endedStep;
    }

    @Override
    public final void onError(Exception e) {

    }
}
