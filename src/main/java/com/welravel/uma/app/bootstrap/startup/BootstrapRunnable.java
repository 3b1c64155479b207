package com.welravel.uma.app.bootstrap.startup;

import com.welravel.bootstrap.core.StepRunner;

/**
 * Lets the step runner be started from any Runnable-based executor.
 */
public final class BootstrapRunnable implements Runnable {

    private StepRunner starter;

    public BootstrapRunnable(final StepRunner starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        starter.start();
    }
}
