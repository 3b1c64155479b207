/*
 * Wires one run of the core bootstrap to the app's UI listener and launches it. setBootstrap hands
 * a single app listener to the four callback objects, so permission, OS-version and finish events
 * all reach the same UI. start then shows progress and submits a BootstrapCallable to the
 * executor, which records the start time and runs the core controller. The FRESH/STARTED state
 * guard makes each instance single-use.
 */
package com.welravel.uma.app.bootstrap.controller;

import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;
import com.welravel.bootstrap.uma.steps.territory.StepMarker;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.uma.app.common.executor.TaskExecutor;

import java.util.concurrent.Future;

public final class BootstrapController {

    public final com.welravel.bootstrap.core.BootstrapController starter;
    private final TaskExecutor dispatcher;
    private final BootstrapTimer timer;

    private final MessageListCallback listCallback;

    private final BootstrapCallback bootstrapCallback;

    private final BootstrapUiCallback uiCallback;

    private final BootstrapFinishListener finishListener;

    public com.welravel.uma.app.bootstrap.BootstrapListener bootstrap;

    /**
     * Future of the submitted BootstrapCallable; null until start has run.
     */
    public Future<?> task;

    public State state;

    public BootstrapController(
            com.welravel.bootstrap.core.BootstrapController starter,
            TaskExecutor dispatcher,
            PermissionsStep.PermissionsCallback listCallback,
            StepMarker bootstrapCallback,
            OsVersionStep.OsVersionListener uiCallback,
            BootstrapListener finishListener,
            BootstrapTimer timer) {
        this.starter = starter;
        this.dispatcher = dispatcher;
        // The parameters are typed as library interfaces, but the fields need the concrete app
        // classes, so passing any other implementation fails here with ClassCastException.
        this.listCallback = (MessageListCallback) listCallback;
        this.bootstrapCallback = (BootstrapCallback) bootstrapCallback;
        this.uiCallback = (BootstrapUiCallback) uiCallback;
        this.finishListener = (BootstrapFinishListener) finishListener;
        this.timer = timer;
        this.state = State.FRESH;
    }

    /**
     * Must be called before start, which calls bootstrap.onShowProgress; the callbacks read the
     * listener from package-private fields, so it applies to events delivered after this call.
     */
    public void setBootstrap(final com.welravel.uma.app.bootstrap.BootstrapListener bootstrap) {
        this.bootstrap = bootstrap;
        listCallback.bootstrap = bootstrap;
        bootstrapCallback.bootstrap = bootstrap;
        uiCallback.bootstrap = bootstrap;
        finishListener.bootstrap = bootstrap;
    }

    public void start() {
        // Any state other than FRESH throws, so a second start on the same instance always fails.
        if (!State.FRESH.equals(state)) {
            throw new IllegalStateException("Re-used bootstrap instance");
        }
        state = State.STARTED;
        bootstrap.onShowProgress();
        task = dispatcher.submit(new BootstrapCallable(starter, timer));
    }

    public enum State {FRESH, STARTED, STOPPED}
}
