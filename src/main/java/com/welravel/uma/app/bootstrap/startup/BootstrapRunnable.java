/*
 * Runnable wrapper that starts the core bootstrap controller, without the start-time recording
 * that BootstrapCallable adds.
 */
package com.welravel.uma.app.bootstrap.startup;

import com.welravel.bootstrap.core.BootstrapController;

public final class BootstrapRunnable implements Runnable {

    private BootstrapController starter;

    public BootstrapRunnable(final BootstrapController starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        starter.start();
    }
}
