/*
 * Runs the core bootstrap as a Callable for an executor: call saves the start time through
 * BootstrapTimer, then starts the core controller and returns true.
 */
package com.welravel.uma.app.bootstrap.controller;

import com.welravel.bootstrap.core.BootstrapController;

import java.util.concurrent.Callable;

public final class BootstrapCallable implements Callable {

    private final BootstrapController starter;
    private final BootstrapTimer timer;

    public BootstrapCallable(
            BootstrapController starter,
            BootstrapTimer timer) {

        this.starter = starter;
        this.timer = timer;
    }

    @Override
    public Object call() throws Exception {
        // Saved before start so BootstrapFinishListener can later read this value alongside the
        // end time.
        timer.saveTime("bootstrapStartTimeInMillis", System.currentTimeMillis());
        starter.start();
        return true;
    }
}
