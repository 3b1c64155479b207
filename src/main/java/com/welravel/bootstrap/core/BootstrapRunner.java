/*
 * Runs queued steps one at a time on the calling thread. Each step gets a copy of the results
 * gathered so far, keyed by step class. A failing step's error ends the loop and goes to every
 * listener; an emptied queue sends the results to every listener instead. Listeners and results
 * are cleared after notification, so listeners hear from only one run.
 */
package com.welravel.bootstrap.core;

import com.welravel.common.LoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class BootstrapRunner implements BootstrapController {

    private final Queue<Step> queue;
    private final List<BootstrapListener> listeners;
    private final LoadCallback profiler;
    private final Map<Class, StepResult> results;
    private boolean cancelled;

    public BootstrapRunner(Queue<Step> queue, List<BootstrapListener> listeners, LoadCallback profiler) {
        this.queue = queue;
        this.listeners = listeners;
        this.profiler = profiler;
        this.results = new HashMap<>();
    }

    @Override
    public final void start() {
        // start resets the flag, so a cancel made before start has no effect.
        cancelled = false;
        try {
            StepError error = null;
            // cancel is only seen between steps. A cancelled run leaves the loop with no error and
            // so notifies success with the results gathered so far.
            while (!queue.isEmpty() && !cancelled) {
                // peek rather than poll, so a step leaves the queue only once it succeeds; a
                // failing step stays at the head.
                Step step = queue.peek();
                // profiler.onSuccess marks the start of a step, and onComplete marks its end.
                profiler.onSuccess(step);
                // A fresh copy for each step, so a step cannot add or remove entries in the
                // runner's own map.
                Map<Class, StepResult> inputs = new HashMap<>(results);
                step.run(inputs);
                StepResult stepResult = step.getResult();
                if (stepResult.error == null) {
                    // Keyed by class, so a later step of the same class replaces the earlier
                    // result.
                    results.put(step.getClass(), stepResult);
                    queue.poll();
                    profiler.onComplete(step);
                } else {
                    error = stepResult.error;
                    break;
                }
            }
            if (error == null) {
                notifySuccess();
            } else {
                notifyFailure(error);
            }
        } catch (StepFailedException e) {
            profiler.onError(e);
        }
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    private void notifyFailure(StepError error) {
        for(BootstrapListener listener: listeners) {
            listener.onFailure(error);
        }
        listeners.clear();
        results.clear();
    }

    private void notifySuccess() {
        // The result wraps the runner's own map, not a copy, and it is cleared once every listener
        // has run, so listeners must read it inside onSuccess.
        BootstrapResult bootstrapResult = new BootstrapResult(results);
        for(BootstrapListener listener: listeners) {
            listener.onSuccess(bootstrapResult);
        }
        listeners.clear();
        results.clear();
    }
}
